/*
 * Serializable transfer summary: an id plus the state enum nested in P2pTransferRaw.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.Serializable

@Serializable
data class P2PTransfer(
    val id: String,
    val state: P2pTransferRaw.State
)
