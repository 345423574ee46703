/*
 * Holds the passcode migration load status, a Boolean result and a view error, starting idle with
 * neither.
 */
package app.viewstate

import mvi.MviViewState
import mvi.ViewError

internal data class PasscodeMigrationViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Boolean? = null,
    override val error: ViewError? = null
) : MviViewState<Boolean, ViewError>(status, payload, error)
