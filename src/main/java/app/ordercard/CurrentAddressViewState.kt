/*
 * Load state for an address: a status, an optional AddressUiModel payload and an optional error,
 * starting at IDLE with neither of the two set.
 */
package app.ordercard

import app.models.ui.AddressUiModel
import mvi.MviViewState
import mvi.ViewError

data class CurrentAddressViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: AddressUiModel? = null,
    override val error: ViewError? = null
) : MviViewState<AddressUiModel, ViewError>(status, payload, error)
