/*
 * Holds a section's amount spent and its limit, decoded from the snake_case JSON keys given in
 * each field's SerialName.
 */
package io.aldefen.profile.data.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The description and subtitle default to null, so a response may leave them out.
 */
@Serializable
data class SectionLimitDetailsRaw(
    @SerialName("total_spent") val totalSpent: MonetaryValue,
    @SerialName("limit") val limit: MonetaryValue,
    @SerialName("limit_description") val description: String? = null,
    @SerialName("subtitle") val subtitle: String? = null,
)
