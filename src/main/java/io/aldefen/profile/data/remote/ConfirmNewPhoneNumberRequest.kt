/*
 * Module-internal serializable body that writes sessionId and otpCode under the JSON keys
 * auth_session_id and otp.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ConfirmNewPhoneNumberRequest(
    @SerialName("auth_session_id")
    val sessionId: String,
    @SerialName("otp")
    val otpCode: String
)
