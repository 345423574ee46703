/*
 * Request body that kotlinx.serialization writes with the keys auth_session_id and passcode.
 */
package io.aldefen.signup.passcode.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PassCodeRequest(
    @SerialName("auth_session_id")
    val sessionId: String,
    @SerialName("passcode")
    val passCode: String,
)
