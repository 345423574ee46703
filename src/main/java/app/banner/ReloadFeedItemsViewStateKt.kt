/*
 * Copies a ReloadFeedItemsViewState into loading, success or failure. Loading and failure keep the
 * current payload, so a payload set by an earlier success survives both. Failure's error is Unit,
 * which marks the failure without any detail.
 */
package app.banner

import mvi.MviViewState.LoadStatus
import kotlin.Unit

fun ReloadFeedItemsViewState.toLoading(): ReloadFeedItemsViewState {
    return this.copy(
        status = LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )
}

/**
 * Success sets the payload to Unit.
 */
fun ReloadFeedItemsViewState.toSuccess(): ReloadFeedItemsViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = Unit,
        error = null
    )
}

fun ReloadFeedItemsViewState.toFailure(error: Unit): ReloadFeedItemsViewState {
    return this.copy(
        status = LoadStatus.FAILURE,
        payload = this.payload,
        error = error
    )
}
