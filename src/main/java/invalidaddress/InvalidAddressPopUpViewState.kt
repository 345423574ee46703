/*
 * Copy helpers for the address view state; both clear the error, and startLoading keeps the
 * previous address.
 */
package invalidaddress

import app.models.ui.AddressUiModel
import mvi.MviViewState.LoadStatus

internal fun InvalidAddressPopUpGetAddressViewState.startLoading() =
    copy(
        status = LoadStatus.LOADING, payload = payload, error = null
    )

internal fun InvalidAddressPopUpGetAddressViewState.withSuccess(payload: AddressUiModel) =
    copy(
        status = LoadStatus.SUCCESS, payload = payload, error = null
    )
