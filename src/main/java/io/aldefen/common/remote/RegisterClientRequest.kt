/*
 * Bundles a registration token with a Jwks value, serialized as registration_token and jwks.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterClientRequest(
    @SerialName("registration_token")
    val registrationToken: String,
    @SerialName("jwks")
    val jwks: Jwks
)
