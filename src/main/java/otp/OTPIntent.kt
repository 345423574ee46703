/*
 * User actions for the one-time code screen: submit an entered code, or ask for it again.
 */
package otp

import mvi.ViewIntent

sealed class OTPIntent: ViewIntent {
    data class SubmitOTP (val otpCode: String): OTPIntent()
    object ResendOTP : OTPIntent()
}
