/*
 * Holds the registration and authorization tokens returned by an authorization call, decoded from
 * JSON with kotlinx.serialization.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The authorizationCode property is read from the authorization_token key, and both fields are
 * required when decoding.
 */
@Serializable
data class AuthorizationResponse(
    @SerialName("registration_token")
    val registrationToken: String,
    @SerialName("authorization_token")
    val authorizationCode: String
)
