/*
 * Copy-based transitions to loading, success or failure; loading and success clear any old error.
 */
package app.name

import mvi.MviViewState.LoadStatus

internal fun UpdateNameViewState.withLoading(): UpdateNameViewState {
  return copy(status = LoadStatus.LOADING, error = null)
}

internal fun UpdateNameViewState.withSuccess(): UpdateNameViewState {
  return copy(status = LoadStatus.SUCCESS, payload = Unit, error = null)
}

internal fun UpdateNameViewState.withError(error: NameUpdateError): UpdateNameViewState {
  // Payload is kept, so a failure after success still holds Unit.
  return copy(status = LoadStatus.FAILURE, error = error)
}
