/*
 * Pairs one requestee id with the amount asked of them, mapped to and from the requestee_id JSON
 * key.
 */
package io.aldefen.payments.common.remote.models

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequesteesRaw(
    @SerialName("requestee_id")
    val requesteeId: String,
    val amount: MonetaryValue
)
