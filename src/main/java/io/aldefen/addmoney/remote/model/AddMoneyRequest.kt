/*
 * Request body for adding money: an amount, plus the payment method id sent as payment_method_id.
 */
package io.aldefen.addmoney.remote.model

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddMoneyRequest (
    val amount : MonetaryValue,
    @SerialName(value = "payment_method_id")
    val paymentMethodId : String
)
