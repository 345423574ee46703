package io.aldefen.payments.common.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks each requestee for their amount; the passcode is absent when the request is confirmed
 * with biometrics.
 */
@Serializable
data class AskPaymentRequest(
    @SerialName("idempotency_key")
    val idempotencyKey: String,
    val requestees: List<RequesteesRaw>,
    val passcode: String?,
    val note: String? = null
)
