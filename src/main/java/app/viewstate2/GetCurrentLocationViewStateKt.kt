/*
 * Transitions for GetCurrentLocationViewState: loading keeps the last LatLng and clears the error,
 * and success stores a new LatLng. Failure sets the error but keeps the previous LatLng, so a
 * failed lookup still exposes the earlier position.
 */
package app.viewstate2

import com.google.android.gms.maps.model.LatLng
import mvi.MviViewState.LoadStatus

internal fun GetCurrentLocationViewState.withLoading(): GetCurrentLocationViewState {
    return copy(
        status = LoadStatus.LOADING,
        payload = payload,
        error = null,
    )
}

internal fun GetCurrentLocationViewState.withSuccess(payload: com.google.android.gms.maps.model.LatLng): GetCurrentLocationViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )
}

internal fun GetCurrentLocationViewState.withFailure(error: GetCurrentLocationError): GetCurrentLocationViewState {
    return copy(
        status = LoadStatus.FAILURE,
        payload = payload,
        error = error,
    )
}
