/*
 * Request body that pairs an auth session id with the new passcode, serialized under snake_case
 * keys.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetNewPassCodeRequest(
    @SerialName("auth_session_id") val sessionId: String,
    @SerialName("new_passcode") val newPassCode: String,
)
