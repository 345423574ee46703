/*
 * State whose payload is an InitPayload. It starts idle with no payload, and its Unit error type
 * carries no detail.
 */
package contacts.select

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class InitViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: InitPayload? = null,
    override val error: Unit? = null
) : MviViewState<InitPayload, Unit>(
    status,
    payload,
    error
)
