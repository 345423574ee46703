/*
 * Serializable error payload with a reason and an optional user_message; both have defaults, so
 * either may be absent when decoding.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetails(
    @Serializable val reason: CreateP2PErrorReason = CreateP2PErrorReason.REASON_UNSPECIFIED,
    @SerialName("user_message") val userMessage: String? = null
)
