/*
 * Decodes a P2P refund whose only field, under the key original_p2p_transfer, is a nested
 * P2pTransferRaw.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class P2PRefundRaw(
    @SerialName("original_p2p_transfer")
    val originalP2pTransfer: P2pTransferRaw
)
