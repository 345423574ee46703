/*
 * User intents for the sign-up screen: authorizing with a registration token and code, and
 * committing a username with an optional referrer code.
 */
package app.signup.state

import mvi.ViewIntent
import signup.username.UsernameFragment

sealed class SignUpIntent : ViewIntent {

  data class AuthorizeUserIntent(
    val registrationToken: String,
    val authorizationCode: String,
    val referrerCodeFromDeepLink: UsernameFragment.ReferralCodeResult?,
  ) : SignUpIntent()

  data class SetUsernameAndCommitSignupIntent(
    val username: String,
    val referrerCode: String?,
  ) : SignUpIntent()
}
