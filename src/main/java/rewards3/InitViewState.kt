/*
 * Load state holding the RewardRaw to show; the error type is Unit, so a failure carries no detail
 * beyond being non-null.
 */
package rewards3

import io.aldefen.rewards.data.RewardRaw
import mvi.MviViewState

data class InitViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: RewardRaw? = null,
    override val error: Unit? = null,
) : MviViewState<RewardRaw, Unit>(
    status = status,
    payload = payload,
    error = error,
)
