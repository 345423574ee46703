/*
 * Describes a pickup location as decoded from JSON by kotlinx.serialization, with its address,
 * coordinates, title, regions and per-day working hours.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Only is_closed may be missing from the input; it then defaults to false.
 */
@Serializable
data class PickupLocationRaw(
    @SerialName("address") val address: String,
    @SerialName("regions") val regions: List<RegionRaw>,
    @SerialName("is_closed") val isClosed: Boolean = false,
    @SerialName("latitude") val latitude: Double,
    @SerialName("longitude") val longitude: Double,
    @SerialName("title") val title: String,
    @SerialName("working_hours") val workingHours: List<WorkingHoursRaw>
) {

    @Serializable
    data class RegionRaw(
        @SerialName("city_id") val cityId: Int,
        @SerialName("area_id") val areaId: Int
    )

    /**
     * Both times are Contextual Joda DateTime values, so the Json instance needs a registered
     * DateTime serializer.
     */
    @Serializable
    data class WorkingHoursRaw(
        @SerialName("closing_time") @Contextual val closingTime: DateTime,
        @SerialName("opening_time") @Contextual val openingTime: DateTime,
        @SerialName("day") val day: String
    )
}
