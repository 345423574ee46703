/*
 * Translates a raw P2P transfer state into the status shown on a feed transfer item, one value to
 * the value of the same name. The exhaustive when makes any new raw state a compile error until it
 * is mapped here.
 */
package app.feed.mapper2

import app.feed.mapper.FeedItem
import io.aldefen.transactions_common.remote.P2pTransferRaw

object P2pTransferStateMapper {

    fun toUiState(state: P2pTransferRaw.State): FeedItem.P2PTransferItem.Status {
        return when (state) {
            P2pTransferRaw.State.PENDING -> FeedItem.P2PTransferItem.Status.PENDING
            P2pTransferRaw.State.COMPLETED -> FeedItem.P2PTransferItem.Status.COMPLETED
            P2pTransferRaw.State.FAILED -> FeedItem.P2PTransferItem.Status.FAILED
            P2pTransferRaw.State.ON_HOLD -> FeedItem.P2PTransferItem.Status.ON_HOLD
            P2pTransferRaw.State.EXPIRED -> FeedItem.P2PTransferItem.Status.EXPIRED
        }
    }
}
