/*
 * Tracks a passcode change's load status, with Unit as the success payload and ViewError on
 * failure.
 */
package passcode.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal data class ChangePassCodeViewState(
	override val status: LoadStatus = LoadStatus.IDLE,
	override val payload: Unit? = null,
	override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)
