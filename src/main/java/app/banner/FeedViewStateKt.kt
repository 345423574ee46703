/*
 * Builds feed state transitions by copying the state: loading and failure keep the previous
 * payload, and loading and success clear any error.
 */
package app.banner

import mvi.MviViewState
import mvi.ViewError

fun FeedViewState.toLoading() = copy(
    status = MviViewState.LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun FeedViewState.toFailure(error: ViewError) = copy(
    status = MviViewState.LoadStatus.FAILURE,
    payload = payload,
    error = error
)

fun FeedViewState.toSuccess(payload: Payload) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
