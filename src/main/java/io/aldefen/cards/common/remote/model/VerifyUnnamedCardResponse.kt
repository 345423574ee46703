/*
 * Deserializes the required JSON string encryption_key into encryptionKey, like the
 * activation-code response.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class VerifyUnnamedCardResponse(
    @SerialName("encryption_key")
    val encryptionKey:String,
)
