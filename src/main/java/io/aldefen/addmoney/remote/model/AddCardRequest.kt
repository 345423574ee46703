/*
 * Serializable card-adding request body. The secret token, number and expiry fields map to
 * snake_case JSON keys, while cvv keeps its property name.
 */
package io.aldefen.addmoney.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddCardRequest (
    @SerialName(value = "client_secret_token")
    val clientSecretToken : String,
    @SerialName(value = "card_number")
    val cardNumber : String,
    @SerialName(value = "card_exp_month")
    val expiryMonth : String,
    @SerialName(value = "card_exp_year")
    val expiryYear : String,
    val cvv : String
)
