/*
 * Transitions for MoveMapCameraViewState: loading keeps the current camera state and success sets
 * a new one. withIdle returns to idle and drops both payload and error, which matches the
 * defaults.
 */
package app.viewstate2

import mvi.MviViewState.LoadStatus

internal fun MoveMapCameraViewState.withLoading(): MoveMapCameraViewState {
    return copy(
        status = LoadStatus.LOADING,
        payload = payload,
        error = null,
    )
}

internal fun MoveMapCameraViewState.withIdle(): MoveMapCameraViewState {
    return copy(
        status = LoadStatus.IDLE,
        payload = null,
        error = null,
    )
}

internal fun MoveMapCameraViewState.withSuccess(payload: MapCameraState): MoveMapCameraViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )
}
