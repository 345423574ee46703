/*
 * Sign-up success data made of the registration token and authorization code pair.
 */
package app.signup.state

data class SuccessPayload(
  val registrationToken: String,
  val authorizationCode: String,
)
