/*
 * Holds an address decoded from serialized data, with every field nullable.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null, so even an empty object decodes.
 */
@Serializable
data class AddressRaw(
    val city: String? = null,
    val country: CountryRaw? = null,
    val coordinates: CoordinatesRaw? = null,
    @SerialName("postal_code")
    val postalCode: String? = null,
    @SerialName("street_address")
    val streetAddress: String? = null
)
