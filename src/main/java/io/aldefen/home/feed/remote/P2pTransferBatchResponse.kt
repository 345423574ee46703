/*
 * Serializable wrapper that carries a list of P2P transfer records.
 */
package io.aldefen.home.feed.remote

import kotlinx.serialization.Serializable

@Serializable
data class P2pTransferBatchResponse(
    val transfers: List<TransactionP2pTransfer>
)
