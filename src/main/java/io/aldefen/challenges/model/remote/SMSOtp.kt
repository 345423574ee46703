/*
 * Serializable SMS one-time-password payload carrying the E.164 mobile number and an optional
 * resend delay in seconds.
 */
package io.aldefen.challenges.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SMSOtp(
    @SerialName("mobile_e164")
    val phoneNumber: String,
    @SerialName("resend_after_seconds")
    val smsResendTimerSeconds: Int? = null
)
