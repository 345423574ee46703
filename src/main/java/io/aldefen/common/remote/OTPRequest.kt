/*
 * Carries an OTP code with its auth session id, serialized as auth_session_id and otp.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OTPRequest(
    @SerialName("auth_session_id")
    val sessionId: String,
    @SerialName("otp")
    val otpCode: String
)
