/*
 * Wraps the pickup_locations JSON array as a list of decoded PickupLocationRaw entries.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PickupLocationsResponse(
    @SerialName("pickup_locations")
    val pickupLocations: List<PickupLocationRaw>
)
