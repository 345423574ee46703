/*
 * View state for ordering a card. It starts idle, with no Availability payload and no error, and
 * passes all three values up to MviViewState.
 */
package app.ordercard2

import app.ordercard.Availability
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal data class OrderCardViewState(
        override val status: LoadStatus = LoadStatus.IDLE,
        override val payload: Availability? = null,
        override val error: ViewError? = null
) : MviViewState<Availability, ViewError>(status, payload, error)
