/*
 * Serializable wrapper whose payment_methods JSON array decodes into a list of PaymentMethod
 * entries.
 */
package io.aldefen.addmoney.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsResponse(
    @SerialName("payment_methods") val paymentMethods: List<PaymentMethod>,
)
