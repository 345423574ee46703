package app.feed.mapper2

import app.feed.mapper.FeedItem
import app.feed.mapper.HomeItem
import logging.AppLogger
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.contacts.remote.peer.PeerRaw
import io.aldefen.home.feed.remote.P2PRequest
import io.aldefen.monetary_value.MonetaryValue

class P2PRequestMapper(
    private val mapPeerToContactUiModel: MapPeerToContactUiModel,
) {

    /**
     * Orders requests oldest first by displayTime. mapRequests reverses the result to show the
     * newest first.
     */
    private class RequestTimeComparator : Comparator<P2PRequest> {
        override fun compare(o1: P2PRequest, o2: P2PRequest): Int {
            return compareValues(
                o1.displayTime,
                o2.displayTime
            )
        }
    }

    suspend fun mapRequests(p2pRequests: List<P2PRequest>): List<HomeItem> {
        // Reversing the ascending sort puts the newest request first. Requests with equal times
        // also come out in reverse of their sorted order.
        val requests = p2pRequests.sortedWith(RequestTimeComparator()).reversed()
        return requests.map { request ->
            val receiver = when (request.peer) {
                is PeerRaw.AnonymousPeer -> {
                    val exception = IllegalStateException("Cannot receive a p2p request from ${PeerRaw.AnonymousPeer::class.simpleName}")
                    AppLogger.d(
                        exception
                    )
                    // A request from an anonymous peer is logged and dropped rather than thrown.
                    // The null it leaves is removed by filterIsInstance below. The title is added
                    // only when at least one item remains, but its count and view-all flag use the
                    // size of the input list.
                    return@map null
                }
                is PeerRaw.AldefenPeer -> request.peer
            }
            HomeItem.ReceivedP2PRequestItem(
                requestId = request.id,
                receiver = mapPeerToContactUiModel(receiver),
                requestedAt = FeedItem.FeedDate(
                    request.displayTime,
                    request.displayTime.toString("hh:mm a")
                ),
                amount = MonetaryValue(
                    request.amount.amount,
                    request.amount.currency
                ),
                note = request.note,
                state = request.state,
                username = receiver.username,
                gif = request.gif
            )
        }.filterIsInstance<HomeItem.ReceivedP2PRequestItem>()
            .let { list ->
                if (list.isNotEmpty()) listOf(HomeItem.TitleItem(showViewAllAction = p2pRequests.size > 2, requestsCount = p2pRequests.size)) + list
                else list
            }

    }
}
