/*
 * Serializable country whose serial keys display_name and iso2 map to displayName and code.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryRaw(
    @SerialName("display_name") val displayName: String,
    @SerialName("iso2") val code: String
)
