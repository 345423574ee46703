package io.aldefen.core.common.security.signing.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JWKT representation of a key for transport.
 */
@Serializable
data class JWKT constructor (
    @SerialName("key_id") private val keyId: String,
    @SerialName("curve") private val curve: String,
    @SerialName("x") private val x: String,
    @SerialName("y") private val y: String
)
