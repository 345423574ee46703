/*
 * Carries only an auth session id, serialized under the key auth_session_id.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResendOtpRequest(
    @SerialName("auth_session_id")
    val sessionId: String
)
