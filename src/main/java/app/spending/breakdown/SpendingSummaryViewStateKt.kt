/*
 * Copy helpers that step the summary state to loading, success or failure.
 */
package app.spending.breakdown

import mvi.MviViewState
import mvi.ViewError

fun SpendingSummaryViewState.withLoading() = copy(status = MviViewState.LoadStatus.LOADING, error = null)
fun SpendingSummaryViewState.withPayload(payload: SpendingSummaryPayload) = copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
/**
 * The payload is kept when the load fails.
 */
fun SpendingSummaryViewState.withError(error: ViewError) = copy(status = MviViewState.LoadStatus.FAILURE, error = error)
