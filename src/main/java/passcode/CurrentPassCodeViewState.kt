/*
 * Load state whose payload, once set, holds a session id and a passcode digit count; it starts
 * IDLE with no error.
 */
package passcode

import mvi.MviViewState
import mvi.ViewError

data class CurrentPassCodeViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: CurrentPasscodePayload? = null,
    override val error: ViewError? = null,
) : MviViewState<CurrentPasscodePayload, ViewError>(status, payload, error)
