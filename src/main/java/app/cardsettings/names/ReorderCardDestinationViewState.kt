/*
 * Immutable view state for loading a ReorderDestination; with Unit as the error type, an error is
 * only present or absent and carries no detail.
 */
package app.cardsettings.names

import app.cards.usecase.GetReorderCardDestinationUseCase.ReorderDestination
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import kotlin.Unit

data class ReorderCardDestinationViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ReorderDestination? = null,
    override val error: Unit? = null,
) : MviViewState<ReorderDestination, Unit>(status, payload, error)
