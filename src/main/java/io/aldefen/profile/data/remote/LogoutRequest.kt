/*
 * Logout payload serialized to JSON, with properties written under the snake_case keys client_id
 * and client_assertion.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("client_assertion")
    val clientAssertion: String
)
