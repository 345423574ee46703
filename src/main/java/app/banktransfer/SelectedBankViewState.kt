package app.banktransfer

import mvi.MviViewState
import mvi.ViewError

/**
 * The payload stays null until withPayload sets a SelectedBankState.
 */
data class SelectedBankViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: SelectedBankState? = null,
    override val error: ViewError? = null,
) : MviViewState<SelectedBankState, ViewError>(
    status = status,
    payload = payload,
    error = error,
)
