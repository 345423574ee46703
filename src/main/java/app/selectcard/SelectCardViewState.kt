/*
 * Holds card-selection screen state (load status, card list and error), defaulting to IDLE with
 * nothing loaded, and passes all three to MviViewState.
 */
package app.selectcard

import cards.CardModel
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class SelectCardViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<CardModel>? = null,
    override val error: ViewError? = null,
) : MviViewState<List<CardModel>, ViewError>(status, payload, error)
