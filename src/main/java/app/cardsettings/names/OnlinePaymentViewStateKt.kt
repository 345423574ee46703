/*
 * Each function returns a modified copy of the state; loading and success both clear the error.
 */
package app.cardsettings.names

import app.card.Card
import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun OnlinePaymentViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

fun OnlinePaymentViewState.withSuccess(payload: Card) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)

/**
 * The payload is kept, so a previously loaded Card stays set next to the error.
 */
fun OnlinePaymentViewState.withError(error: ViewError) = copy(
    status = LoadStatus.FAILURE,
    error = error,
)
