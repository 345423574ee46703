/*
 * Loading-state transitions: reset returns to idle with nothing set; successWith stores the
 * indicator type and clears any error.
 */
package rewards2

import mvi.MviViewState.LoadStatus

fun LoadingViewState.reset() = copy(
    status = LoadStatus.IDLE,
    payload = null,
    error = null
)

fun LoadingViewState.successWith(payload: LoadingType) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
