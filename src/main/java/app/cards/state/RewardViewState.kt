package app.cards.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import app.viewmodel.w_2

/**
 * Starts idle with no reward state and no error.
 */
internal data class RewardViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: RewardState? = null,
    override val error: w_2? = null,
) : MviViewState<RewardState, w_2>(status, payload, error)
