package app.banktransfer

import mvi.MviViewState
import mvi.ViewError

/**
 * The payload stays null until withPayload sets a ScreenState.
 */
data class SelectedBankViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: ScreenState? = null,
    override val error: ViewError? = null,
) : MviViewState<ScreenState, ViewError>(
    status = status,
    payload = payload,
    error = error,
)
