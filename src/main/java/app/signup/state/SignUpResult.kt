/*
 * Results the sign-up flow emits, split into authorization outcomes and commit outcomes, with
 * authorization success and commit errors both carrying the registration token and authorization
 * code.
 */
package app.signup.state

import mvi.MviResult as ViewAction

sealed class SignUpResult : ViewAction {
  sealed class AuthorizeResult : SignUpResult() {
    sealed class AuthorizeFailure : AuthorizeResult() {
      data class InvalidUsernameFailure(val message: String) : AuthorizeFailure()
      data class ThrowableFailure(val throwable: Throwable) : AuthorizeFailure()
    }

    data class AuthorizeSuccess(
      val registrationToken: String,
      val authorizationCode: String
    ) : AuthorizeResult()

    object Idle : AuthorizeResult()
  }

  sealed class CommitSignUpResult : SignUpResult() {
    object Pending : CommitSignUpResult()
    data class CommitSuccess(
      val referrerCodeApplied: Boolean
    ) : CommitSignUpResult()

    /**
     * Unlike AuthorizeFailure, a commit error keeps the token and code together with the
     * throwable.
     */
    data class CommitError(
      val registrationToken: String,
      val authorizationCode: String,
      val throwable: Throwable
    ) : CommitSignUpResult()
  }
}
