/*
 * Serializable pair of number and country code, sent under snake_case JSON keys.
 */
package io.aldefen.phonenumber.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneNumber(
    @SerialName("phone_number") val phoneNumber: String,
    @SerialName("country_code") val countryCode: String
)
