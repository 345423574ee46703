/*
 * Serializable payment body holding transfer destinations, a signature and an idempotency key
 * renamed to idempotency_key, while passcode, note and gif may be null.
 */
package io.aldefen.payments.common.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignedSendPaymentRequest (
    @SerialName("idempotency_key")
    val idempotencyKey: String,
    val destinations: List<P2pTransferDestinationsRaw>,
    val passcode: String?,
    val note: String? = null,
    val gif: String?,
    val signature: String
)
