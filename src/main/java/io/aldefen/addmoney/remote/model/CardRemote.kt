/*
 * Decodes a card's last four digits and brand from JSON.
 */
package io.aldefen.addmoney.remote.model

import card.network.CardNetwork as CardBrand
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardRemote(
        @SerialName("last_four") val lastFour : String,
        val brand: CardBrand = CardBrand.UNKNOWN
)
