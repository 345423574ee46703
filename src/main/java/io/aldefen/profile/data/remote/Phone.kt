/*
 * Serializable phone number held as a country code string and a number string, both required.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Phone(
    @SerialName("country_code")
    val countryCode: String,
    @SerialName("phone_number")
    val phoneNumber: String
)
