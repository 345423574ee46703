/*
 * Pairs a client id with a client assertion, serialized as client_id and client_assertion.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("client_assertion")
    val clientAssertion: String
)
