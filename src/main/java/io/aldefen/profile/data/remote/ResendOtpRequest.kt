/*
 * Module-internal request body that sends the session id under the key auth_session_id.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ResendOtpRequest(
    @SerialName("auth_session_id")
    val sessionId: String
)
