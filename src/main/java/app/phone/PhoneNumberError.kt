/*
 * Phone screen errors: an API message, or three singleton outcomes without data.
 */
package app.phone

internal sealed class PhoneNumberError {

  data class ApiError(val message: String) : PhoneNumberError()

  object Dismissed : PhoneNumberError()

  object Retry : PhoneNumberError()

  object Cancelled : PhoneNumberError()
}
