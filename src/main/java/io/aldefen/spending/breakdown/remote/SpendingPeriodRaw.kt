/*
 * Describes one spending period as decoded from JSON, mapping each snake_case key to a property
 * through @SerialName.
 */
package io.aldefen.spending.breakdown.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Decoding needs a contextual DateTime serializer to be registered, and an absent breakdown key
 * yields null.
 */
@Serializable
data class SpendingPeriodRaw(
    @SerialName("id") val id: String,
    @SerialName("empty") val isEmpty: Boolean,
    @SerialName("from_date") @Contextual val startDate: DateTime,
    @SerialName("to_date") @Contextual val endDate: DateTime,
    @SerialName("total_spent") val totalSpent: MonetaryValue,
    @SerialName("breakdown") val breakDown: SpendingBreakDownRaw? = null
)
