/*
 * Holds username-update view state; defaults are idle status with no payload or error.
 */
package app.updateusername.ui

import mvi.MviViewState
import mvi.ViewError

data class UpdateUsernameViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null,
) : MviViewState<Unit, ViewError>(status, payload, error)
