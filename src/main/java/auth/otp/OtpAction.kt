/*
 * Intents the OTP screen sends: submit a code, or ask for a resend, each tied to a session id.
 */
package auth.otp

import mvi.ViewIntent

sealed class OtpAction : ViewIntent {
    data class EnterOtp(
        val sessionId: String,
        val otp: String
    ) : OtpAction()

    data class ResendOtp(
        val sessionId: String
    ) : OtpAction()
}
