/*
 * Decodes a reply whose hours_to_expiry field arrives as text, so callers must parse it before
 * doing arithmetic.
 */
package io.aldefen.payments.common.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestMoneyResponse(
    @SerialName("hours_to_expiry")
    val hoursToExpiry: String
)
