/*
 * Decodes a card response in which card may be null, while the card_holder key must be present and
 * non-null.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCardResponse(
    val card: CardRaw?,
    @SerialName("card_holder") val cardHolder: CardHolderRaw
)
