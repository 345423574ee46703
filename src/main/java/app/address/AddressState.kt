/*
 * Closed set of address outcomes; only Known carries an AddressUiModel.
 */
package app.address

import app.models.ui.AddressUiModel

sealed class AddressState {
    object Missing : AddressState()
    object Unknown : AddressState()
    data class Known(val address: AddressUiModel) : AddressState()
}
