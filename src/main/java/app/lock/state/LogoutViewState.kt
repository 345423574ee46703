/*
 * Logout sub-state whose payload and error carry no data, so only its status matters.
 */
package app.lock.state

import mvi.MviViewState

data class LogoutViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: Unit? = null,
) : MviViewState<Unit, Unit>(status, payload, error)
