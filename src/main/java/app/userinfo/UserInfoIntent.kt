/*
 * Immutable view intent carrying first and last name strings, unvalidated here.
 */
package app.userinfo

import mvi.ViewIntent

internal data class UserInfoIntent(
  val firstName: String,
  val lastName: String
) : ViewIntent
