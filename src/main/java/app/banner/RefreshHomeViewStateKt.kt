package app.banner

import mvi.MviViewState.LoadStatus
import app.viewmodel.w_2

/**
 * Keeps the payload and clears the error.
 */
fun RefreshHomeViewState.toLoading(): RefreshHomeViewState {
    return this.copy(
        status = LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )
}

/**
 * Success sets the payload to w_2.a.
 */
fun RefreshHomeViewState.toSuccess(): RefreshHomeViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = w_2.a,
        error = null
    )
}
