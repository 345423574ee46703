/*
 * Models an authentication challenge decoded from JSON, where the type key names the challenge
 * kind and an optional payload key carries its data. The init block checks that the payload
 * matching the declared type is present, so an object with that payload missing is rejected with
 * IllegalArgumentException when it is built or decoded.
 */
package io.aldefen.challenges.model.remote

import auth.challenge2.ChallengeType
import io.aldefen.profile.data.remote.PasscodeChallengeStep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthChallenge(
    @SerialName("type")
    val challengeType: ChallengeType,
    @SerialName("sms_otp")
    val smsOtp: SMSOtp? = null,
    @SerialName("email_otp")
    val emailOtp: EmailOtp? = null,
    // add challenge types below
    @SerialName("challenge")
    val challenge: ChallengeStep? = null,
    @SerialName("passcode")
    val passcodeChallengeStep: PasscodeChallengeStep? = null
) {
    init {
        // Types with no branch here pass with no payload check.
        when (challengeType) {
            // Only the payload for the declared type is required, and extra payloads are not
            // rejected; for example, SMS_OTP with both sms_otp and email_otp set passes.
            ChallengeType.SMS_OTP -> if (smsOtp == null) throw IllegalArgumentException("SMS_OTP challenge must have sms_otp payload")
            ChallengeType.EMAIL_OTP -> if (emailOtp == null) throw IllegalArgumentException("EMAIL_OTP challenge must have email_otp payload")
            ChallengeType.PASSCODE -> if (passcodeChallengeStep == null) throw IllegalArgumentException(
                "passcode challenge must have passcode payload"
            )
            ChallengeType.CHALLENGE -> if (challenge == null) throw IllegalArgumentException("CHALLENGE challenge must have challenge payload")
            else -> {}
        }
    }
}
