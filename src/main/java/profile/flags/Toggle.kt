/*
 * Two-state on/off value, visible only inside this module.
 */
package profile.flags

internal enum class Toggle {
  ON,
  OFF
}
