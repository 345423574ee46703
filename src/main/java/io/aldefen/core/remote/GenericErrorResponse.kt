/*
 * Deserializes an API error body whose details list carries entries keyed user_message.
 */
package io.aldefen.core.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenericErrorResponse(
    val details: List<ErrorDetails>?
) {

    /**
     * Takes only the first detail's text, and is an empty string when details is null or empty.
     */
    val userMessage = details?.firstOrNull()?.userMessage.orEmpty()

    @Serializable
    data class ErrorDetails(
        @SerialName("user_message")
        val userMessage: String
    )
}
