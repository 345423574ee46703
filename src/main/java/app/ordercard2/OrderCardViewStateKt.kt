/*
 * State transitions for OrderCardViewState. Loading and success clear any error, success replaces
 * the payload, and failure records the error while keeping the last payload, so earlier data stays
 * visible.
 */
package app.ordercard2

import app.ordercard.Availability
import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal fun OrderCardViewState.withLoading() = this.copy(status = LoadStatus.LOADING, error = null)

internal fun OrderCardViewState.withSuccess(payload: Availability) =
    this.copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

internal fun OrderCardViewState.withFailure(error: ViewError) =
    this.copy(status = LoadStatus.FAILURE, error = error, payload = this.payload)
