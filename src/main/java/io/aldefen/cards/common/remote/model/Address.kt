/*
 * Kotlinx-serialization model of an address whose city and area are nested Location objects; two
 * fields map to snake_case JSON keys.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val country: String,
    val city: Location,
    val area: Location,
    @SerialName("building_number")
    val buildingNumber: String,
    @SerialName("full_address")
    val fullAddress: String,
)
