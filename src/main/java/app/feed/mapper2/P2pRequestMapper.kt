/*
 * Maps received P2P requests for the home screen. P2PRequestMapper.mapRequests sorts raw requests
 * newest first, drops those from anonymous peers, turns the rest into ReceivedP2PRequestItem
 * entries and puts a title item in front. P2pRequestMapper.toP2pRequestModel turns one such entry
 * into the detail model, picking a contact icon colour from the contact subtype and translating
 * the request status value by value.
 */
package app.feed.mapper2

import app.feed.mapper.HomeItem
import app.label.FeedItem as InfoItem
import app.contacts.model.Contact
import app.model.enums.RequestStatus
import io.aldefen.home.ColorRes
import app.feed.mapper.FeedItem
import logging.AppLogger
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.contacts.remote.peer.PeerRaw
import io.aldefen.home.feed.remote.P2PRequest
import io.aldefen.monetary_value.MonetaryValue

object P2pRequestMapper {

    /**
     * Throws IllegalStateException for a LocalContact. isRequesteeALocalContact is true for every
     * contact that is not a RemoteAldefenContact, AldefenContact included. requestType is always
     * RECEIVED_REQUEST.
     */
    fun toP2pRequestModel(
        item: HomeItem.ReceivedP2PRequestItem,
    ): InfoItem.P2PRequestInfo = InfoItem.P2PRequestInfo(
        id = item.requestId,
        amount = item.money,
        peerName = item.contact.name,
        peerPhotoUrl = item.contact.imageUrl,
        peerUsername = item.peerUsername,
        contactNameEndIcon = when (item.contact) {
            is Contact.AldefenContact -> ColorRes.aldefenContactCircle
            is Contact.RemoteAldefenContact -> ColorRes.remoteContactCircle
            is Contact.LocalContact -> error(
                "cannot receive a p2p request from a ${Contact.LocalContact::class.simpleName}"
            )
        },
        isPeerALocalContact = item.contact !is Contact.RemoteAldefenContact,
        state = when (item.state) {
            // Each status maps to the value of the same name, and the exhaustive when stops
            // compiling if RequestStatus gains a value that is not handled here.
            RequestStatus.REQUESTED -> InfoItem.P2PRequestInfo.P2PRequestState.REQUESTED
            RequestStatus.COMPLETED -> InfoItem.P2PRequestInfo.P2PRequestState.COMPLETED
            RequestStatus.REJECTED -> InfoItem.P2PRequestInfo.P2PRequestState.REJECTED
            RequestStatus.CANCELLED -> InfoItem.P2PRequestInfo.P2PRequestState.CANCELLED
            RequestStatus.EXPIRED -> InfoItem.P2PRequestInfo.P2PRequestState.EXPIRED
            RequestStatus.STATE_UNSPECIFIED -> InfoItem.P2PRequestInfo.P2PRequestState.STATE_UNSPECIFIED
        },
        date = item.date.rawDate,
        p2pRequestType = InfoItem.P2PRequestInfo.P2PRequestType.RECEIVED_REQUEST,
        note = item.note,
        gifId = item.gifId,
    )
}

class P2PRequestMapper(
    private val mapPeerToContactUiModel: MapPeerToContactUiModel,
) {

    /**
     * Orders requests by displayTime ascending; mapRequests reverses the result to put the newest
     * first.
     */
    private class RequestTimeComparator : Comparator<P2PRequest> {
        override fun compare(o1: P2PRequest, o2: P2PRequest): Int {
            return compareValues(
                o1.displayTime,
                o2.displayTime
            )
        }
    }

    /**
     * Returns an empty list when no request is kept, otherwise the title followed by the items.
     * For example, four requests with one anonymous keep three, so the title gets count 3 and
     * showViewAll true because 3 > 2.
     */
    suspend fun mapRequests(p2pRequests: List<P2PRequest>): List<HomeItem> {
        // sortedWith is stable and reversed flips the whole list, so two requests with equal times
        // come out in the reverse of their input order.
        val requests = p2pRequests.sortedWith(RequestTimeComparator()).reversed()
        return requests.map { request ->
            val receiver = when (request.peer) {
                is PeerRaw.AnonymousPeer -> {
                    // The exception is only built to be passed to AppLogger.d and is never thrown.
                    val exception = IllegalStateException("Cannot receive a p2p request from ${PeerRaw.AnonymousPeer::class.simpleName}")
                    AppLogger.d(
                        exception
                    )
                    // A request from an anonymous peer is logged and dropped rather than thrown.
                    // The null it leaves is removed by filterIsInstance below. The title is added
                    // only when at least one item remains, and its count and view-all flag use the
                    // number of items kept.
                    return@map null
                }
                is PeerRaw.AldefenPeer -> request.peer
            }
            // receiver is typed as an AldefenPeer by the when above, which gives access to the
            // username used for peerUsername.
            HomeItem.ReceivedP2PRequestItem(
                requestId = request.id,
                contact = mapPeerToContactUiModel(receiver),
                date = FeedItem.Date(
                    request.displayTime,
                    request.displayTime.toString("hh:mm a")
                ),
                money = MonetaryValue(
                    request.amount.amount,
                    request.amount.currency
                ),
                note = request.note,
                state = request.state,
                peerUsername = receiver.username,
                gifId = request.gif
            )
        }.filterIsInstance<HomeItem.ReceivedP2PRequestItem>()
            .let { list ->
                if (list.isNotEmpty()) listOf(HomeItem.TitleItem(showViewAll = list.size > 2, p2pRequestsCount = list.size)) + list
                else list
            }

    }
}
