/*
 * Decodes an IPN transfer whose only field is the required reference_number string.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IpnTransfer(
    @SerialName("reference_number")
    val referenceNumber: String
)
