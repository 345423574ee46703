/*
 * Load state for the card list, whose failures carry a ViewError; it starts idle with no cards and
 * no error.
 */
package addmoney.state

import cards.CardModel
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class CardsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<CardModel>? = null,
    override val error: ViewError? = null
) : MviViewState<List<CardModel>, ViewError>(status, payload, error)
