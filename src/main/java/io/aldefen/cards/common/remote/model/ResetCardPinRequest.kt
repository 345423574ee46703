/*
 * Serializable request that pairs an activation code with a card PIN, using the serialized names
 * activation_code and card_pin.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResetCardPinRequest(
    @SerialName("activation_code") val activationCode: String,
    @SerialName("card_pin") val cardPin: String
)
