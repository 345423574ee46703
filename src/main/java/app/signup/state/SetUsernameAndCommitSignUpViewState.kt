/*
 * View state for setting the username and committing sign-up that starts IDLE, succeeds with a
 * SuccessPayload and fails with a UsernameError.
 */
package app.signup.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class SetUsernameAndCommitSignUpViewState(
  override val status: LoadStatus = LoadStatus.IDLE,
  override val payload: SuccessPayload? = null,
  override val error: UsernameError? = null,
) : MviViewState<SuccessPayload, UsernameError>(status, payload, error)
