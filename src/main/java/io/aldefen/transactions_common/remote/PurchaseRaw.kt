/*
 * Serializable purchase record: a required merchant plus an optional MonetaryValue read from
 * fx_amount, null when absent.
 */
package io.aldefen.transactions_common.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseRaw(
    val merchant: MerchantRaw,
    @SerialName(value = "fx_amount")
    val fxAmount: MonetaryValue? = null,
)
