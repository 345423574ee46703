/*
 * Serializable error payload: user_message maps to userMessage and fail_session to
 * shouldTerminateSession; both are required.
 */
package io.aldefen.challenges.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetails(
    @SerialName("user_message") val userMessage: String,
    @SerialName("fail_session") val shouldTerminateSession: Boolean
)
