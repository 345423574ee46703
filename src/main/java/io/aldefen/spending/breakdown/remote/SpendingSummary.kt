/*
 * Pairs the current spending period with a list of past periods, each decoded in the same shape.
 */
package io.aldefen.spending.breakdown.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpendingSummary(
    @SerialName("current_period") val currentPeriod : SpendingPeriodRaw,
    @SerialName("past_periods") val pastPeriods: List<SpendingPeriodRaw>
)
