/*
 * Serializable model whose one field reads the JSON key "available" as a MonetaryValue.
 */
package io.aldefen.balance.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Balance (
    @SerialName("available")
    val availableBalance: MonetaryValue
)
