/*
 * Holds a session reply decoded from snake_case JSON keys, which may carry a challenge question.
 */
package io.aldefen.phonenumber.remote

import app.auth.mode.AuthMode as SessionType
import io.aldefen.challenges.model.remote.AuthChallenge
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The question property keeps its own name as its JSON key, and it becomes null when absent.
 */
@Serializable
class SessionResponse(
    @SerialName("auth_session_id") val authSessionId: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("session_type") val sessionType: SessionType,
    val question: AuthChallenge? = null
)
