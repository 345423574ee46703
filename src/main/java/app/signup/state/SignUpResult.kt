package app.signup.state

import mvi.ViewAction

/**
 * Results are ViewActions, split into authorize and commit phases.
 */
sealed class SignUpResult : ViewAction {
  sealed class AuthorizeResult : SignUpResult() {
    sealed class AuthorizeFailure : AuthorizeResult() {
      data class InvalidUsername(val message: String) : AuthorizeFailure()
      data class Error(val throwable: Throwable) : AuthorizeFailure()
    }

    data class Success(
      val registrationToken: String,
      val authorizationCode: String
    ) : AuthorizeResult()

    object Idle : AuthorizeResult()
  }

  sealed class CommitSignUpResult : SignUpResult() {
    object Pending : CommitSignUpResult()
    data class Success(
      val isReferrerCodeApplied: Boolean
    ) : CommitSignUpResult()

    /**
     * Error repeats both credentials, so a failure alone still supplies them.
     */
    data class Error(
      val registrationToken: String,
      val authorizationCode: String,
      val throwable: Throwable
    ) : CommitSignUpResult()
  }
}
