/*
 * Serializable request body that sends an auth session id, the nested user info and a referral
 * code that may be null.
 */
package io.aldefen.signup.username.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommitSignUpRequest(
    @SerialName("auth_session_id")
    val sessionId: String,
    @SerialName("user_info")
    val userInfo: UserInfo,
    @SerialName("referral_code")
    val referrerCode: String?
)
