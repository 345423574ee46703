/*
 * Response body for adding a card, holding the resulting payment method under payment_method.
 */
package io.aldefen.addmoney.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddCardResponse (
    @SerialName(value = "payment_method")
    val paymentMethod: PaymentMethod
)
