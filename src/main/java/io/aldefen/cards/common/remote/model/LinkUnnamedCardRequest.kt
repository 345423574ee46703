/*
 * Request body that serializes the activation code, last four digits and card PIN under snake_case
 * JSON keys.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkUnnamedCardRequest(
  @SerialName("activation_code") val activationCode: String,
  @SerialName("last_four") val lastFour: String,
  @SerialName("card_pin") val cardPin: String
)
