/*
 * Serializable wrapper that reads the JSON key period into spendingPeriod.
 */
package io.aldefen.spending.breakdown.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpendingPeriod(
    @SerialName("period") val spendingPeriod: SpendingPeriodRaw
)
