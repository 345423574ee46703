/*
 * Serializable refund payload: a required merchant, plus an amount read from the fx_amount key
 * that defaults to null when absent.
 */
package io.aldefen.transactions_common.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefundRaw(
    val merchant: MerchantRaw,
    @SerialName("fx_amount") val fxAmount: MonetaryValue? = null
)
