/*
 * Copy-based status changes for SetUsernameAndCommitSignUpViewState, where loading and success
 * clear the error while loading and failure keep the prior payload.
 */
package app.signup.state

import mvi.MviViewState.LoadStatus

internal fun SetUsernameAndCommitSignUpViewState.withLoading() =
  copy(status = LoadStatus.LOADING, error = null)

internal fun SetUsernameAndCommitSignUpViewState.withSuccess(payload: SuccessPayload) =
  copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

internal fun SetUsernameAndCommitSignUpViewState.withFailure(error: UsernameError) =
  copy(status = LoadStatus.FAILURE, error = error)
