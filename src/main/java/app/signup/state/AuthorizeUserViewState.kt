/*
 * View state for user authorization that starts IDLE with no payload or error and records failures
 * as an AuthorizeFailurePayload.
 */
package app.signup.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class AuthorizeUserViewState(
  override val status: LoadStatus = LoadStatus.IDLE,
  override val payload: Boolean? = null,
  override val error: AuthorizeFailurePayload? = null,
) : MviViewState<Boolean, AuthorizeFailurePayload>(status, payload, error)
