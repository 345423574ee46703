/*
 * Carries the access token, refresh token and user ID from an authentication call, decoded with
 * kotlinx.serialization from snake_case JSON keys.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the fields has a default, so decoding fails when any of the three keys is missing.
 */
@Serializable
data class AuthenticationResponse(
    @SerialName("access_token")
    val accessToken: String,

    @SerialName("refresh_token")
    val refreshToken: String,

    @SerialName("user_id")
    val userId: String,
)
