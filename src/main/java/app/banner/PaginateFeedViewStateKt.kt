package app.banner

import mvi.MviViewState.LoadStatus
import mvi.ViewError
import app.viewmodel.w_2

/**
 * Loading keeps the current payload so shown content survives a reload, and clears any earlier
 * error.
 */
fun PaginateFeedViewState.toLoading(): PaginateFeedViewState {
    return this.copy(
        status = LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )
}

/**
 * Success always sets the payload to w_2.a, whatever it held before.
 */
fun PaginateFeedViewState.toSuccess(): PaginateFeedViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = w_2.a,
        error = null
    )
}

/**
 * Failure keeps the last payload next to the error.
 */
fun PaginateFeedViewState.toFailure(error: ViewError): PaginateFeedViewState {
    return this.copy(
        status = LoadStatus.FAILURE,
        payload = this.payload,
        error = error
    )
}
