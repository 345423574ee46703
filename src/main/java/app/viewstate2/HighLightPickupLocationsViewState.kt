/*
 * MviViewState carrying a HighLightPickupLocationsPayload, with Unit as its error type. It
 * defaults to idle, with no payload and no error.
 */
package app.viewstate2

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class HighLightPickupLocationsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: HighLightPickupLocationsPayload? = null,
    override val error: Unit? = null,
) : MviViewState<HighLightPickupLocationsPayload, Unit>(
    status = status,
    payload = payload,
    error = error,
)
