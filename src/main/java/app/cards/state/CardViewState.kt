/*
 * Load status, payload and error for the card itself, starting idle with nothing loaded and no
 * error.
 */
package app.cards.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class CardViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: CardViewStatePayload? = null,
    override val error: ViewError? = null
) : MviViewState<CardViewStatePayload, ViewError>(
    status, payload, error
)
