/*
 * Results, typed as MviResult under the alias ViewAction: Done, a Destination (registered user
 * with a Challenge, or new user with the number), or a Failure (API message, exception, unknown).
 */
package app.phone

import auth.challenge.Challenge
import mvi.MviResult as ViewAction

internal sealed class PhoneNumberResult : ViewAction {

  object Done : PhoneNumberResult()

  sealed class Destination : PhoneNumberResult() {
    data class RegisteredUser(val authChallenge: Challenge) : Destination()
    data class NewUser(val phoneNumber: String) : Destination()
  }

  sealed class Failure : PhoneNumberResult() {
    data class ApiError(val message: String) : Failure()
    data class ExceptionError(val exception: Exception) : Failure()
    object Unknown : Failure()
  }
}
