/*
 * Body sent to activate a card, serialized with snake_case keys activation_code and card_pin.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivateCardRequest(
    @SerialName("activation_code")
    val activationCode: String,
    @SerialName("card_pin")
    val cardPin: String,
)
