package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An authorization create passcode response.
 *
 * @property smsResendTimerSeconds Number of seconds before the SMS can be resent.
 */
@Serializable
data class CreatePasscodeResponse(
    @SerialName("resend_after_seconds")
    val smsResendTimerSeconds: Int? = null
)
