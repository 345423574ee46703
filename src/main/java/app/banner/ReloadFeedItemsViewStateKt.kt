package app.banner

import mvi.MviViewState.LoadStatus
import app.viewmodel.w_2

/**
 * Keeps the payload during loading and clears the error.
 */
fun ReloadFeedItemsViewState.toLoading(): ReloadFeedItemsViewState {
    return this.copy(
        status = LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )
}

/**
 * Success sets the payload to w_2.a.
 */
fun ReloadFeedItemsViewState.toSuccess(): ReloadFeedItemsViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = w_2.a,
        error = null
    )
}

/**
 * Failure keeps the last payload alongside the new error.
 */
fun ReloadFeedItemsViewState.toFailure(error: w_2): ReloadFeedItemsViewState {
    return this.copy(
        status = LoadStatus.FAILURE,
        payload = this.payload,
        error = error
    )
}
