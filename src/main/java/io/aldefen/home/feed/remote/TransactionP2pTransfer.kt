/*
 * Serializable record of one P2P transfer, holding its id and state.
 */
package io.aldefen.home.feed.remote

import io.aldefen.transactions_common.remote.P2pTransferRaw
import kotlinx.serialization.Serializable

@Serializable
data class TransactionP2pTransfer(
    val id: String,
    val state: P2pTransferRaw.State
)
