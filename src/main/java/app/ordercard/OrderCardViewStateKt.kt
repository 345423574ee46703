/*
 * Move the order card state between loading, success and failure by returning copies. Loading and
 * failure keep the current payload and only success replaces it. Loading and success clear the
 * error, while failure sets it.
 */
package app.ordercard

import mvi.MviViewState
import mvi.ViewError

fun OrderCardViewState.setLoading() = copy(
    status = MviViewState.LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun OrderCardViewState.setSuccess(payload: Availability) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)

fun OrderCardViewState.setFailure(error: ViewError) = copy(
    status = MviViewState.LoadStatus.FAILURE,
    payload = payload,
    error = error
)
