/*
 * Pairs a list of pickup location models with an Int position.
 */
package app.viewstate2

import app.cards.pickup.PickupLocationUiModel

data class HighLightPickupLocationsPayload(
    val pickupLocations: List<PickupLocationUiModel>,
    val position: Int,
)
