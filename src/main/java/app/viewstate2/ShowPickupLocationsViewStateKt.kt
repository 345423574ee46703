/*
 * Status transitions for the pickup list; both clear any error.
 */
package app.viewstate2

import app.cards.pickup.PickupLocationUiModel
import mvi.MviViewState

/**
 * Keeps the previous list, so it stays available while reloading.
 */
fun ShowPickupLocationsViewState.loading(): ShowPickupLocationsViewState = copy(
    status = MviViewState.LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun ShowPickupLocationsViewState.success(
    payload: List<PickupLocationUiModel>
): ShowPickupLocationsViewState = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
