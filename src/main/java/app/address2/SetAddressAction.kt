/*
 * Set-address intents for the MVI layer. Each one carries the input it needs: a country code, a
 * city id, or the full address fields.
 */
package app.address2

import app.models.ui.LocationUiModel
import mvi.ViewIntent

sealed class SetAddressAction : ViewIntent {

    object Reset : SetAddressAction()

    data class GetAvailableCities(val countryCode: String) : SetAddressAction()

    data class GetAvailableAreas(val cityId: Int) : SetAddressAction()

    data class SetAddress(
        val country: String,
        val city: LocationUiModel,
        val area: LocationUiModel,
        val address: String,
        val buildingNumber: String
    ) : SetAddressAction()
}
