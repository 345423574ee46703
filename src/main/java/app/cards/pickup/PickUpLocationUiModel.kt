/*
 * Display data for one card pickup location. isOpenNow and shouldHighlight default to false, and
 * workingPeriod keeps the raw working hours as nested lists.
 */
package app.cards.pickup

import io.aldefen.cards.common.remote.model.PickupLocationRaw

data class PickupLocationUiModel(
    val id: String,
    val address: String,
    val isOpenNow: Boolean = false,
    val latitude: Double,
    val longitude: Double,
    val title: String,
    val shouldHighlight: Boolean = false,
    val workingPeriod: List<List<PickupLocationRaw.WorkingHoursRaw>>
)
