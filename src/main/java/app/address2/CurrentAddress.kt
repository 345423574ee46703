/*
 * Current address state: empty, unknown, or known with its UI model.
 */
package app.address2

import app.models.ui.AddressUiModel

sealed class CurrentAddress {
    object Empty : CurrentAddress()
    data class Known(val address: AddressUiModel) : CurrentAddress()
    object Unknown : CurrentAddress()
}
