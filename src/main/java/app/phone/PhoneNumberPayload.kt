package app.phone

import auth.challenge.Challenge

/**
 * Where a submitted number leads: a new number goes on to sign-up, a registered one to its first
 * challenge.
 */
internal sealed class PhoneNumberPayload {
  data class NewUser(val phoneNumber: String) : PhoneNumberPayload()
  data class RegisteredUser(val authChallenge: Challenge) : PhoneNumberPayload()
}
