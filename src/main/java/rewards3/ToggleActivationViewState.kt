/*
 * Load state for the activation toggle; success carries no data, so the payload is Unit once set
 * and null otherwise.
 */
package rewards3

import mvi.MviViewState
import mvi.ViewError

data class ToggleActivationViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(
    status = status,
    payload = payload,
    error = error
)
