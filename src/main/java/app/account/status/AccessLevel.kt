/*
 * Enumerates account access levels, with UNSPECIFIED for a level not given.
 */
package app.account.status

enum class AccessLevel {
  LIMITED_ACCESS,
  FULL_ACCESS,
  UNSPECIFIED,
}
