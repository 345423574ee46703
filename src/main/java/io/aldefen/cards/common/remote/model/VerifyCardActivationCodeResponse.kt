/*
 * Deserializes a JSON object whose required encryption_key string becomes encryptionKey.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class VerifyCardActivationCodeResponse(
    @SerialName("encryption_key")
    val encryptionKey: String,
)
