/*
 * Intents for the pickup-locations screen, as a sealed set so handlers can match every case; only
 * filtering and highlighting carry data.
 */
package app.viewstate2

import app.models.ui.LocationUiModel
import mvi.ViewIntent

sealed class PickupIntent : ViewIntent {

    /**
     * City and area are nullable; the open-now flag is always supplied.
     */
    data class FilterPickupLocations(val city: LocationUiModel?, val area: LocationUiModel?, val useOpenNowFilter: Boolean) : PickupIntent()
    data class HighlightPickupLocation(val pickupLocationsId: String) : PickupIntent()
    object GetPickupLocationsWithUserAddress : PickupIntent()
    object GetCurrentLocation : PickupIntent()
    object GetPickupLocationsWithCurrentLocation : PickupIntent()
    object CurrentLocationBtnClickedIntent : PickupIntent()
    object Init : PickupIntent()
}
