/*
 * Holds a cash withdrawal decoded from serialized data.
 */
package io.aldefen.transactions_common.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * merchant is required, while fx_amount may be absent and then becomes null.
 */
@Serializable
data class CashWithdrawalRaw(
    val merchant: MerchantRaw,
    @SerialName("fx_amount")
    val fxAmount: MonetaryValue? = null,
)
