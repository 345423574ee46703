package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Set card holder name request body
 *
 * @property cardHolderName
 */
@Serializable
data class SetCardHolderNameRequest(
    @SerialName("card_holder_name")
    val cardHolderName: String
)
