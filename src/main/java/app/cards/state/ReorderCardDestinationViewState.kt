package app.cards.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import app.cards.usecase.GetReorderCardDestinationUseCase.ReorderDestination
import app.viewmodel.w_2

/**
 * Starts idle with no destination and no error; status says which of payload or error applies.
 */
internal data class ReorderCardDestinationViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ReorderDestination? = null,
    override val error: w_2? = null,
) : MviViewState<ReorderDestination, w_2>(status, payload, error)
