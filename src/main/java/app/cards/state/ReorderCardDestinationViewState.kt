/*
 * Holds the load status, the reorder destination once it loads, and a Unit-typed error, so a
 * failure carries no details.
 */
package app.cards.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import app.cards.usecase.GetReorderCardDestinationUseCase.ReorderDestination
import kotlin.Unit

data class ReorderCardDestinationViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ReorderDestination? = null,
    override val error: Unit? = null,
) : MviViewState<ReorderDestination, Unit>(status, payload, error)
