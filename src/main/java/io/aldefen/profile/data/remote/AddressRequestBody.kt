/*
 * Request body for sending an address; unlike AddressRaw, the building number is required and
 * there is no invalid flag.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressRequestBody(
    val country: String,
    val city: LocationRequestBody,
    val area: LocationRequestBody,
    @SerialName("building_number") val buildingNumber: String,
    @SerialName("full_address") val fullAddress: String
)
