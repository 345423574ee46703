/*
 * Serializable body that sends a username alongside the session id, which is written under the
 * auth_session_id key.
 */
package io.aldefen.signup.username.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ValidateUsernameRequest(
    @SerialName("auth_session_id")
    val authSessionId: String,
    val username: String
)
