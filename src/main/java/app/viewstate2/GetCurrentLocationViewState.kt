/*
 * MviViewState holding the current location as a LatLng, with GetCurrentLocationError on failure.
 * It starts idle, with no payload and no error.
 */
package app.viewstate2

import com.google.android.gms.maps.model.LatLng
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class GetCurrentLocationViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: LatLng? = null,
    override val error: GetCurrentLocationError? = null,
) : MviViewState<LatLng, GetCurrentLocationError>(
    status = status,
    payload = payload,
    error = error,
)
