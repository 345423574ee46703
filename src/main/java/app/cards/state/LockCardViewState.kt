/*
 * Load state of a lock request with the card as payload; starts idle, empty, without error.
 */
package app.cards.state

import app.card.Card
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class LockCardViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Card? = null,
    override val error: ViewError? = null

) : MviViewState<Card, ViewError>(
    status, payload, error
)
