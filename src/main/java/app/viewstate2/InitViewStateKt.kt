/*
 * Transitions for InitViewState: loading clears the error, and success sets the payload to Unit so
 * that completion shows as a non-null payload. Failure records a ViewError while keeping the
 * payload.
 */
package app.viewstate2

import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal fun InitViewState.withLoading(): InitViewState {
    return copy(
        status = LoadStatus.LOADING,
        payload = payload,
        error = null,
    )
}

internal fun InitViewState.withSuccess(): InitViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = Unit,
        error = null,
    )
}

internal fun InitViewState.withFailure(error: ViewError): InitViewState {
    return copy(
        status = LoadStatus.FAILURE,
        payload = payload,
        error = error,
    )
}
