/*
 * Load state for order card availability: a status, an optional Availability payload and an
 * optional error, starting at IDLE with nothing set.
 */
package app.ordercard

import mvi.MviViewState
import mvi.ViewError

data class OrderCardViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Availability? = null,
    override val error: ViewError? = null
) : MviViewState<Availability, ViewError>(status, payload, error)
