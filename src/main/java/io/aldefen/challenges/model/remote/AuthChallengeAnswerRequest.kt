/*
 * Pairs an AuthChallengeAnswer with its session id, serialized under the key auth_session_id.
 */
package io.aldefen.challenges.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthChallengeAnswerRequest(
    @SerialName("auth_session_id") val sessionId: String,
    val answer: AuthChallengeAnswer
)
