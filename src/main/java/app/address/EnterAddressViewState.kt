/*
 * Address-entry view state whose payload is a CardAddressAction and whose error is a ViewError,
 * idle with neither by default.
 */
package app.address

import mvi.MviViewState
import mvi.ViewError

data class EnterAddressViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: CardAddressAction? = null,
    override val error: ViewError? = null,
) : MviViewState<CardAddressAction, ViewError>(status, payload, error)
