/*
 * State of the signup-completed screen, starting idle with no payload or error; the
 * SignupViewStateKt helpers move it between statuses.
 */
package signup2

import mvi.MviViewState
import mvi.ViewError

internal data class SignupCompletedViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Payload? = null,
    override val error: ViewError? = null,
) : MviViewState<Payload, ViewError>(status, payload, error)
