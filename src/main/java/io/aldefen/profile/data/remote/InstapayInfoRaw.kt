/*
 * Serializable model with an optional fees string that decodes to null when the key is absent.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class InstapayInfoRaw(
    val fees: String? = null
)
