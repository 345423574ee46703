/*
 * Load state of the summary section, holding the periods and breakdown payload; it defaults to
 * idle with nothing loaded.
 */
package app.spending.breakdown

import mvi.MviViewState
import mvi.ViewError

data class SpendingSummaryViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: SpendingSummaryPayload? = null,
    override val error: ViewError? = null,
) : MviViewState<SpendingSummaryPayload, ViewError>(status, payload, error)
