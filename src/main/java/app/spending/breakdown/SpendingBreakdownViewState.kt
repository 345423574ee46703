/*
 * Load state of the breakdown section: it starts idle with no payload or error and hands all three
 * to the MviViewState base.
 */
package app.spending.breakdown

import mvi.MviViewState
import mvi.ViewError

data class SpendingBreakdownViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: SpendingBreakdown? = null,
    override val error: ViewError? = null
) : MviViewState<SpendingBreakdown, ViewError>(status, payload, error)
