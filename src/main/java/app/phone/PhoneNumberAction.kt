/*
 * Sole intent: submit country code, number and a biometric-availability flag.
 */
package app.phone

import mvi.ViewIntent

internal sealed class PhoneNumberAction : ViewIntent {

  data class SubmitPhoneNumber(
    val countryCode: String,
    val phoneNumber: String,
    val biometricAvailable: Boolean
  ) : PhoneNumberAction()
}
