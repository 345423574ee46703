/*
 * Converts each ChallengeAnswer variant into the remote AuthChallengeAnswer, setting only the one
 * field that matches that variant. Most variants pass their value through unchanged. The new
 * mobile answer is split into a PhoneNumber, and the date of birth is reformatted.
 */
package auth.challenge2

import auth.challenge.ChallengeAnswer
import io.aldefen.challenges.model.remote.AuthChallengeAnswer
import io.aldefen.phonenumber.remote.PhoneNumber
import java.text.SimpleDateFormat
import java.util.Locale

object ChallengeAnswerMapper {

    fun toAuthChallengeAnswer(answer: ChallengeAnswer): AuthChallengeAnswer {
        // There is no else branch, so a new ChallengeAnswer subtype will not compile until it gets
        // its own case here.
        return when (answer) {
            is ChallengeAnswer.PasscodeAnswer -> {
                AuthChallengeAnswer(passCode = answer.value)
            }
            is ChallengeAnswer.NewPasscodeAnswer -> {
                AuthChallengeAnswer(newPassCode = answer.value)
            }
            is ChallengeAnswer.SmsOtpAnswer -> {
                AuthChallengeAnswer(otp = answer.value)
            }
            is ChallengeAnswer.NewMobileAnswer -> {
                AuthChallengeAnswer(
                    phoneNumber = PhoneNumber(
                        countryCode = answer.value.countryCode,
                        phoneNumber = answer.value.number
                    )
                )
            }
            is ChallengeAnswer.EmailOtpAnswer -> {
                // The email OTP goes into challengeInput, not into the otp field that the SMS
                // answer uses.
                AuthChallengeAnswer(challengeInput = answer.value)
            }
            is ChallengeAnswer.DobAnswer -> {
                // Reformats day-first input into year-month-day order, so 07/03/1990 becomes
                // 1990-03-07. Text that cannot be parsed throws ParseException.
                val parsedDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                    .parse(answer.value)
                val dobAsString = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(requireNotNull(parsedDate))
                AuthChallengeAnswer(dob = dobAsString)
            }
            is ChallengeAnswer.ActCodeAnswer -> {
                AuthChallengeAnswer(actCode = answer.value)
            }
        }
    }


}
