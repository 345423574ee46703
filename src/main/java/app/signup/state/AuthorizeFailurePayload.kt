/*
 * Authorization failure detail that carries the token and code alongside the view error.
 */
package app.signup.state

import mvi.ViewError

data class AuthorizeFailurePayload(
  val registrationToken: String,
  val authorizationCode: String,
  val error: ViewError,
)
