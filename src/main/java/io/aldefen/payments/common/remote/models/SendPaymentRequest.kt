/*
 * Bundles an idempotency key, a destination list, an optional passcode and an optional note into
 * one module-internal serializable request, where note may be left out when constructing.
 */
package io.aldefen.payments.common.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SendPaymentRequest(
    @SerialName("idempotency_key")
    val idempotencyKey: String,
    val destinations: List<P2pTransferDestinationsRaw>,
    val passcode: String?,
    val note: String? = null
)
