/*
 * Decodes a country's display name and iso2 code from JSON.
 */
package io.aldefen.spending.breakdown.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryInfoRaw(
    @SerialName("display_name")
    val name: String,

    @SerialName("iso2")
    val code: String,
)
