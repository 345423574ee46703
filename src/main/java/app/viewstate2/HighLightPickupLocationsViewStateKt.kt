/*
 * Transitions for HighLightPickupLocationsViewState: loading keeps the current payload and success
 * swaps in the new one, and both clear the error.
 */
package app.viewstate2

import mvi.MviViewState.LoadStatus

internal fun HighLightPickupLocationsViewState.withLoading(): HighLightPickupLocationsViewState {
    return copy(
        status = LoadStatus.LOADING,
        payload = payload,
        error = null,
    )
}

internal fun HighLightPickupLocationsViewState.withSuccess(
    payload: HighLightPickupLocationsPayload,
): HighLightPickupLocationsViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )
}
