/*
 * Copy-based phone state transitions; loading clears the error but keeps the last payload.
 */
package app.phone

import mvi.MviViewState.LoadStatus

internal fun PhoneNumberViewState.withLoading(): PhoneNumberViewState {
  return copy(status = LoadStatus.LOADING, error = null)
}

internal fun PhoneNumberViewState.withPayload(
  payload: PhoneNumberPayload
): PhoneNumberViewState {
  return copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
}

/**
 * An earlier payload is kept alongside the new error.
 */
internal fun PhoneNumberViewState.withError(error: PhoneNumberError): PhoneNumberViewState {
  return copy(status = LoadStatus.FAILURE, error = error)
}
