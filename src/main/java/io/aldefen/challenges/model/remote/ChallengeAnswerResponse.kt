/*
 * Holds either auth tokens or a next challenge read from the JSON key question; both default to
 * null when absent.
 */
package io.aldefen.challenges.model.remote

import io.aldefen.common.remote.AuthorizationResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChallengeAnswerResponse(
    val tokens: AuthorizationResponse? = null,
    @SerialName("question") val challenge: AuthChallenge? = null
)
