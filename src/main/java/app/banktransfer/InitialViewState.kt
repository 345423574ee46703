/*
 * Tracks loading the bank list: status, optional Bank list and optional error, all forwarded to
 * the MviViewState base and idle by default.
 */
package app.banktransfer

import io.aldefen.addmoney.remote.model.Bank
import mvi.MviViewState
import mvi.ViewError

data class InitialViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: List<Bank>? = null,
    override val error: ViewError? = null,
) : MviViewState<List<Bank>, ViewError>(
    status = status,
    payload = payload,
    error = error,
)
