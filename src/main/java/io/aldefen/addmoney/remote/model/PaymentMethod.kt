/*
 * Serializable saved payment method with an id, its card and a default flag.
 */
package io.aldefen.addmoney.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key default_method decodes into isDefault.
 */
@Serializable
data class PaymentMethod(
    val id: String,
    @SerialName("default_method") val isDefault: Boolean,
    val card: CardRemote,
)
