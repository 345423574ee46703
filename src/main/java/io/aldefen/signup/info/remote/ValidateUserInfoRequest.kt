/*
 * Request body carrying an auth session id plus the user's first and last names, serialized with
 * snake_case JSON keys.
 */
package io.aldefen.signup.info.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ValidateUserInfoRequest(
    @SerialName("auth_session_id")
    val authSessionId: String,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String
)
