/*
 * Copy-based status changes for AuthorizeUserViewState, where loading and success clear the error
 * while loading and failure keep whatever payload was already there.
 */
package app.signup.state

import mvi.MviViewState.LoadStatus

internal fun AuthorizeUserViewState.withLoading() =
  copy(status = LoadStatus.LOADING, error = null)

internal fun AuthorizeUserViewState.withSuccess(payload: Boolean) =
  copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

internal fun AuthorizeUserViewState.withFailure(error: AuthorizeFailurePayload) =
  copy(status = LoadStatus.FAILURE, error = error)
