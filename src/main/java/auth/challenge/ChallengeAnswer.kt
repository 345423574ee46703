package auth.challenge

/**
 * What the user gave for one challenge; ChallengeAnswerMapper puts each kind in its own field of the
 * answer sent to the server.
 */
sealed class ChallengeAnswer {
    data class PasscodeAnswer(val value: String) : ChallengeAnswer()
    data class NewPasscodeAnswer(val value: String) : ChallengeAnswer()
    data class SmsOtpAnswer(val value: String) : ChallengeAnswer()
    data class EmailOtpAnswer(val value: String) : ChallengeAnswer()
    data class NewMobileAnswer(val value: PhoneNumber2) : ChallengeAnswer()
    data class DobAnswer(val value: String) : ChallengeAnswer()
    data class ActCodeAnswer(val value: String) : ChallengeAnswer()
}
