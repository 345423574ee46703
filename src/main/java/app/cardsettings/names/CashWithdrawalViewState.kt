/*
 * State of a cash withdrawal setting change, which holds the card once the call succeeds and has
 * one copy helper for each step.
 */
package app.cardsettings.names

import app.card.Card
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class CashWithdrawalViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Card? = null,
    override val error: ViewError? = null,
) : MviViewState<Card, ViewError>(status, payload, error)

fun CashWithdrawalViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

fun CashWithdrawalViewState.withSuccess(payload: Card) = copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

/**
 * Failure leaves the last card in payload, so it can still be shown beside the error.
 */
fun CashWithdrawalViewState.withError(error: ViewError) = copy(status = LoadStatus.FAILURE, error = error)
