package io.aldefen.core.common.security.signing.model

import identity.access.IdentityType as KeyId
import identity.access.P2pAction as Intent
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Wraps a payload together with the metadata of the request it belongs to.
 *
 * @constructor
 *
 * @param nonce A nonce for the request.
 * @param deviceId The id of the device originating the request.
 * @param userId The id of the user originating the request.
 * @param keyId The key type used for the request.
 * @param intent The action the request is meant for.
 * @param createdAt The date and time the request was created.
 * @param payload The payload for the specific [intent].
 */
@Serializable
data class ArbitraryRequest<T> constructor(
    @SerialName("nonce") private val nonce: String,
    @SerialName("device_id") private val deviceId: String,
    @SerialName("user_id") private val userId: String,
    @SerialName("key_id") private val keyId: KeyId,
    @SerialName(value = "intent") private val intent: Intent,
    @SerialName(value = "created_at") @Contextual private val createdAt: DateTime,
    @SerialName(value = "payload") private val payload: T
) {

    /**
     * keyId is the only field readable from outside. The others leave the object only through
     * serialization. There, createdAt needs a contextual DateTime serializer registered, or
     * encoding fails.
     */
    fun getKeyId() : KeyId {
        return keyId
    }
}
