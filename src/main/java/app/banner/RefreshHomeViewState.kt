package app.banner

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import app.viewmodel.w_2

/**
 * Payload and error share the type w_2, and both start null in IDLE.
 */
data class RefreshHomeViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: w_2? = null,
    override val error: w_2? = null,
) : MviViewState<w_2, w_2>(status, payload, error)
