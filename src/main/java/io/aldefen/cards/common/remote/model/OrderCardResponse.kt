/*
 * Response model in which cursor may be absent and defaults to null, while card_holder must be
 * present.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderCardResponse(
  @SerialName("cursor") val cursor: Cursor? = null,
  @SerialName("card_holder") val cardholder: CardHolderRaw
)
