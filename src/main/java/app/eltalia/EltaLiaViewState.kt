/*
 * Load state for a screen with no data to show: a status, a Unit payload that marks success, and
 * an error.
 */
package app.eltalia

import mvi.MviViewState
import mvi.ViewError

data class EltaLiaViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(
    status,
    payload,
    error
)
