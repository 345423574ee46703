/*
 * Wraps a single client id, serialized under the key client_id.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationResponse(
    @SerialName("client_id")
    val clientId: String
)
