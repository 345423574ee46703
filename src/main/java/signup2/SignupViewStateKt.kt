/*
 * Copy helpers that move the signup-completed state between load statuses.
 */
package signup2

import mvi.MviViewState
import mvi.ViewError

internal fun SignupCompletedViewState.withSuccess(
    payload: Payload
) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)

/**
 * Keeps the current payload so earlier data survives while loading, but clears any error.
 */
internal fun SignupCompletedViewState.withLoading() = copy(
    status = MviViewState.LoadStatus.LOADING,
    payload = payload,
    error = null
)

/**
 * Failure also keeps the current payload and stores the given error.
 */
internal fun SignupCompletedViewState.withFailure(
    error: ViewError
) = copy(
    status = MviViewState.LoadStatus.FAILURE,
    payload = payload,
    error = error
)
