/*
 * Load state for fetching an address for the invalid-address pop-up, with an AddressUiModel
 * payload and a Unit error.
 */
package invalidaddress

import app.models.ui.AddressUiModel
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class InvalidAddressPopUpGetAddressViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: AddressUiModel? = null,
    override val error: Unit? = null
): MviViewState<AddressUiModel, Unit>(status, payload, error)
