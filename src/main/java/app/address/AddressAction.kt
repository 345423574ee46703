/*
 * Defines the view intents for address entry: cancelling or resetting it, loading cities by
 * country code or areas by city id, and submitting the address.
 */
package app.address

import app.label.HomeAction
import app.models.ui.LocationUiModel
import mvi.ViewIntent

sealed class AddressAction : ViewIntent {
    object CancelAddress : AddressAction()

    object ResetAddress : AddressAction()

    data class GetAvailableCities(val countryCode: String) : AddressAction()

    data class GetAvailableAreas(val cityId: Int) : AddressAction()

    /**
     * Country stays a plain string while city and area are UI models; cardOrderSource may be null.
     */
    data class SetAddress(
        val country: String,
        val city: LocationUiModel,
        val area: LocationUiModel,
        val buildingNumber: String,
        val address: String,
        val cardOrderSource: HomeAction?,
    ) : AddressAction()
}
