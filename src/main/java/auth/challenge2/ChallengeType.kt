package auth.challenge2

/* Describes the available challenge types*/
enum class ChallengeType {
  PASSCODE,
  NEW_PASSCODE,
  SMS_OTP,
  /**
   * Its answer is sent as challengeInput, while SMS_OTP uses otp.
   */
  EMAIL_OTP,
  NEW_MOBILE,
  DOB,
  ACT_CODE,
  CHALLENGE,
}
