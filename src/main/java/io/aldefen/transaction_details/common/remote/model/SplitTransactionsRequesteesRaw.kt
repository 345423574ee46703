/*
 * Serializable entry for one requestee, sent with its id under requestee_id and a MonetaryValue
 * amount.
 */
package io.aldefen.transaction_details.common.remote.model

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SplitTransactionsRequesteesRaw(
    @SerialName("requestee_id") val requesteeId: String,
    val amount: MonetaryValue,
)
