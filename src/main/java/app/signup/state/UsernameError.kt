/*
 * Username failures are empty input, an invalid name with a message, or unknown.
 */
package app.signup.state

sealed class UsernameError {
  object Empty : UsernameError()
  data class InvalidUsernameError(val message: String) : UsernameError()
  object Unknown : UsernameError()
}
