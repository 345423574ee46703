/*
 * Transitions for FiltersViewState: loading keeps the last payload and clears the error, while
 * success replaces the payload and clears the error.
 */
package app.viewstate2

import mvi.MviViewState.LoadStatus

internal fun FiltersViewState.withLoading(): FiltersViewState {
    return copy(
        status = LoadStatus.LOADING,
        payload = payload,
        error = null,
    )
}

internal fun FiltersViewState.withSuccess(payload: FiltersPayload): FiltersViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )
}
