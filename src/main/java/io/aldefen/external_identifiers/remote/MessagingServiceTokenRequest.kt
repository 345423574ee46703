/*
 * Serializable request body carrying one fcm_token JSON field, which is null when no token is
 * given.
 */
package io.aldefen.external_identifiers.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessagingServiceTokenRequest(
    @SerialName("fcm_token") val fcmToken: String? = null
)
