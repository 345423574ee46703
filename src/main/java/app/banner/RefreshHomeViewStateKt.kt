/*
 * Copies a RefreshHomeViewState into loading or success, clearing the error each time; loading
 * keeps the payload, so an earlier success's Unit remains.
 */
package app.banner

import mvi.MviViewState.LoadStatus
import kotlin.Unit

fun RefreshHomeViewState.toLoading(): RefreshHomeViewState {
    return this.copy(
        status = LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )
}

/**
 * Success sets the payload to Unit.
 */
fun RefreshHomeViewState.toSuccess(): RefreshHomeViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = Unit,
        error = null
    )
}
