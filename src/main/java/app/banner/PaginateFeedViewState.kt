package app.banner

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError
import app.viewmodel.w_2

/**
 * Starts IDLE with no payload or error until one of the transition functions runs.
 */
data class PaginateFeedViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: w_2? = null,
    override val error: ViewError? = null,
) : MviViewState<w_2, ViewError>(status, payload, error)
