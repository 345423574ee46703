/*
 * Lock-request transitions, each returning a new copy; loading and success clear any error.
 */
package app.cards.state

import app.card.Card
import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun LockCardViewState.setLoading() = copy(
    status = LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun LockCardViewState.setSuccess(payload: Card) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)

/**
 * The previous payload is kept, so after a failed lock the state still holds the last card it had.
 */
fun LockCardViewState.setFailure(error: ViewError) = copy(
    status = LoadStatus.FAILURE,
    payload = payload,
    error = error
)
