/*
 * MviViewState carrying a MapCameraState, with Unit as its error type. It starts idle, with no
 * payload and no error.
 */
package app.viewstate2

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class MoveMapCameraViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: MapCameraState? = null,
    override val error: Unit? = null,
) : MviViewState<MapCameraState, Unit>(
    status = status,
    payload = payload,
    error = error,
)
