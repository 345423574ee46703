package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Validate card activation code request body
 *
 * @property activationCode
 */
@Serializable
data class ValidateCardActivationCodeRequest(
    @SerialName("activation_code")
    val activationCode: String
)
