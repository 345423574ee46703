/*
 * Models a challenge error body whose required details list, which has no default, holds
 * ErrorDetails entries.
 */
package io.aldefen.challenges.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthChallengeError(
    @SerialName("details") val errorDetails: List<ErrorDetails>
)
