/*
 * Load state for the current address, holding status, a CurrentAddress payload and an error;
 * withSuccess returns a loaded copy.
 */
package app.address2

import mvi.MviViewState
import mvi.ViewError

data class CurrentAddressViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: CurrentAddress? = null,
    override val error: ViewError? = null
) : MviViewState<CurrentAddress, ViewError>(status, payload, error)

/**
 * Sets the error to null, so a success state never keeps an earlier error.
 */
inline fun CurrentAddressViewState.withSuccess(payload: CurrentAddress) =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
