/*
 * MviViewState for initialisation whose payload is only Unit, with a ViewError on failure. It
 * starts idle.
 */
package app.viewstate2

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class InitViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null,
) : MviViewState<Unit, ViewError>(
    status = status,
    payload = payload,
    error = error,
)
