/*
 * Load status, card availability payload and error for card rendering, starting idle and empty.
 */
package app.card

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class RenderCardViewState(
        override val status: LoadStatus = LoadStatus.IDLE,
        override val payload: CardAvailability? = null,
        override val error: ViewError? = null
) : MviViewState<CardAvailability, ViewError>(status, payload, error)
