/*
 * Holds the load status, the unlocked Card once it loads, and a ViewError describing a failed
 * unlock.
 */
package app.cards.state

import app.card.Card
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class UnlockCardViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Card? = null,
    override val error: ViewError? = null,
) : MviViewState<Card, ViewError>(status, payload, error)
