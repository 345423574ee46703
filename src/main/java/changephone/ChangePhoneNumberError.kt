/*
 * Failure kinds for a phone number change; only invalid input carries a message.
 */
package changephone

sealed class ChangePhoneNumberError {
    data class InvalidPhoneNumber(val message: String? = null): ChangePhoneNumberError()
    object UnknownError: ChangePhoneNumberError()
    object ServerError: ChangePhoneNumberError()
}
