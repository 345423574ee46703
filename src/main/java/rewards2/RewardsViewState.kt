/*
 * State of the rewards load, holding the payload and any view error; it starts idle and empty.
 */
package rewards2

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class RewardsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: RewardsPayload? = null,
    override val error: ViewError? = null,
) : MviViewState<RewardsPayload, ViewError>(status = status, payload = payload, error = error)
