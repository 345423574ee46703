/*
 * Copy-based transitions for CardViewState; both clear the error, and loading keeps the last
 * payload.
 */
package app.cards.state

import mvi.MviViewState.LoadStatus

fun CardViewState.setLoading() = copy(
    status = LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun CardViewState.setSuccess(payload: CardViewStatePayload) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
