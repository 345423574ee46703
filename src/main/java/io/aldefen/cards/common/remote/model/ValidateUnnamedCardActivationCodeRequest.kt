package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Validate un-named card activation code request body
 *
 * @property activationCode
 * @property lastFour
 */
@Serializable
data class ValidateUnnamedCardActivationCodeRequest(
    @SerialName("activation_code")
    val activationCode: String,
    @SerialName("last_four")
    val lastFour: String
)
