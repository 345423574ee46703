/*
 * Load state for the transfer info screen: status, an optional payload and a Unit-typed error
 * passed up to MviViewState, with idle defaults.
 */
package transferinfo

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class InstapayTransferInfoViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: InstapayTransferInfoPayload? = null,
    override val error: Unit? = null
) : MviViewState<InstapayTransferInfoPayload, Unit>(
    status = status,
    payload = payload,
    error = error
)
