/*
 * Tracks a logout action's load status; payload and error are Unit markers, both null by default.
 */
package account.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

internal data class LogoutViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: Unit? = null
) : MviViewState<Unit, Unit>(
    status,
    payload,
    error
)
