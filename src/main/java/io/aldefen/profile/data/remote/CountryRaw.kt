/*
 * Serializable country entry whose displayName is read from the display_name key, next to iso2.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryRaw(
    @SerialName("display_name")
    val displayName: String,
    val iso2: String
)
