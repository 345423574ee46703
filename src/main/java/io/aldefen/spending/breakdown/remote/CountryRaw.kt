/*
 * Decodes one per-country spending row from JSON, nesting CountryInfoRaw under the country key
 * beside total, rounded percentage and count.
 */
package io.aldefen.spending.breakdown.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so any missing key fails decoding.
 */
@Serializable
data class CountryRaw(
    @SerialName("country")
    val info: CountryInfoRaw,

    @SerialName("total_spent")
    val totalSpent: MonetaryValue,

    @SerialName("rounded_percentage")
    val totalSpentPercentage: Float,

    @SerialName("transaction_count")
    val transactionsCount: Int,
)
