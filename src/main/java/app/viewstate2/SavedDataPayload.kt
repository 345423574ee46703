/*
 * Groups cached lookup data: a two-level integer-keyed index of UI models plus raw cities and
 * locations.
 */
package app.viewstate2

import app.cards.pickup.PickupLocationUiModel
import io.aldefen.cards.common.remote.model.City
import io.aldefen.cards.common.remote.model.PickupLocationRaw

data class SavedDataPayload(
    val pickUpLocationsIndex: Map<Int, Map<Int, List<PickupLocationUiModel>>>,
    val cities: List<City>,
    val pickupLocations: List<PickupLocationRaw>,
)
