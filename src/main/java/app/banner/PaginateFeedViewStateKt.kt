/*
 * Moves a PaginateFeedViewState between loading, success and failure by copying it. Each step sets
 * the status. Loading and success clear the error, while loading and failure keep the previous
 * payload.
 */
package app.banner

import mvi.MviViewState.LoadStatus
import mvi.ViewError
import kotlin.Unit

fun PaginateFeedViewState.toLoading(): PaginateFeedViewState {
    return this.copy(
        status = LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )
}

/**
 * Success always sets the payload to Unit, whatever it held before.
 */
fun PaginateFeedViewState.toSuccess(): PaginateFeedViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = Unit,
        error = null
    )
}

fun PaginateFeedViewState.toFailure(error: ViewError): PaginateFeedViewState {
    return this.copy(
        status = LoadStatus.FAILURE,
        payload = this.payload,
        error = error
    )
}
