/*
 * Copy helpers that step the breakdown state to loading, success or failure.
 */
package app.spending.breakdown

import mvi.MviViewState
import mvi.ViewError

fun SpendingBreakdownViewState.withLoading() = copy(status = MviViewState.LoadStatus.LOADING, error = null)
fun SpendingBreakdownViewState.withPayload(payload: SpendingBreakdown) = copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
/**
 * The old payload is kept here, and only loading and success clear the error.
 */
fun SpendingBreakdownViewState.withError(error: ViewError) = copy(status = MviViewState.LoadStatus.FAILURE, error = error)
