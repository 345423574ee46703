/*
 * Serializable model whose sessionId is read from and written to the JSON key auth_session_id.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitiateUpdatePassCodeResponse(
    @SerialName("auth_session_id") val sessionId: String
)
