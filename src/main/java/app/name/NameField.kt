/*
 * Lists the two name inputs an empty-field error can point to.
 */
package app.name

internal enum class NameField {
  FIRST_NAME,
  LAST_NAME
}
