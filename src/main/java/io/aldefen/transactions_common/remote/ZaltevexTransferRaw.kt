/*
 * Serializable transfer result: transaction_id is required, while reference_number defaults to
 * null when absent.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ZaltevexTransferRaw(
    @SerialName("transaction_id") val transactionId: String,
    @SerialName("reference_number") val referenceNumber: String? = null
)
