/*
 * Turns a remote auth challenge into the app's Challenge step by switching on its type. Each type
 * reads only its own payload field and fails through requireNotNull when that field is absent.
 */
package auth.challenge

import auth.challenge2.ChallengeType
import io.aldefen.challenges.model.remote.AuthChallenge

object AuthChallengeMapper {
    fun toAuthStep(
        authChallenge: AuthChallenge,
    ): Challenge {
        // The when has no else branch, so it must cover every ChallengeType, and a new type will
        // not compile until it is mapped here.
        return when (authChallenge.challengeType) {
            ChallengeType.PASSCODE -> Challenge.PassCodeChallenge(
                requireNotNull(authChallenge.passcodeChallengeStep).passcodeClass
            )
            // This type and the last three carry no payload, so nothing is read from the response
            // for them.
            ChallengeType.NEW_PASSCODE -> Challenge.NoInputChallenge
            ChallengeType.NEW_MOBILE -> Challenge.SkipChallenge
            ChallengeType.SMS_OTP -> {
                // A missing timer gives 30 * 1000 = 30000 ms, and a timer of 45 gives 45000 ms.
                val response = requireNotNull(authChallenge.smsOtp)
                // Interval comes in seconds (30 when missing) and is passed on in milliseconds
                Challenge.SmsOtpChallenge(response.phoneNumber, (response.smsResendTimerSeconds ?: 30).toLong() * 1000)
            }
            ChallengeType.EMAIL_OTP -> {
                val response = requireNotNull(authChallenge.emailOtp)
                Challenge.EmailOtpChallenge(response.emailAddress)
            }
            ChallengeType.CHALLENGE -> {
                val response = requireNotNull(authChallenge.challenge)
                Challenge.GenericChallenge(
                    response.title,
                    response.description,
                    Challenge.ChallengeInputField(
                        response.input.title,
                        response.input.placeholder,
                        response.input.numeric,
                    )
                )
            }
            ChallengeType.DOB -> Challenge.RetryChallenge
            ChallengeType.ACT_CODE -> Challenge.DoneChallenge
        }
    }
}
