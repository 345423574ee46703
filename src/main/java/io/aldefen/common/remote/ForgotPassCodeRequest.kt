/*
 * Serializes one session identifier under the key auth_session_id, not sessionId.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForgotPassCodeRequest(
    @SerialName("auth_session_id")
    val sessionId: String
)
