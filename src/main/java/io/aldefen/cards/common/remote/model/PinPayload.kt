/*
 * Serializable model holding a PIN, a nonce and an account ID, whose serialized name is
 * account_id.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinPayload(
    val pin: String,
    val nonce: String,
    @SerialName("account_id")
    val accountId: String,
)
