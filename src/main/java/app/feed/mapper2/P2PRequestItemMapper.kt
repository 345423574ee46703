/*
 * Converts a raw P2P request into a feed entry for a sent request, resolving its peer to a contact
 * through the injected mapper and formatting the display time on a 12-hour clock. The entry's
 * feedItemId is the key passed in, kept apart from the request's own id.
 */
package app.feed.mapper2

import app.feed.mapper.FeedItem
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.home.feed.remote.P2PRequest
import io.aldefen.monetary_value.MonetaryValue

class P2PRequestItemMapper(
    private val mapPeerToContactUiModel: MapPeerToContactUiModel
) {

    suspend operator fun invoke(requestKey: String, request: P2PRequest): FeedItem {
        return FeedItem.P2PSentRequestItem(
            feedItemId = requestKey,
            requestId = request.id,
            contact = mapPeerToContactUiModel(request.peer),
            date = FeedItem.Date(
                rawDate = request.displayTime,
                formattedDate = request.displayTime.toString("hh:mm a")
            ),
            money = MonetaryValue(
                amount = request.amount.amount,
                currency = request.amount.currency
            ),
            note = request.note,
            state = request.state,
            gifId = request.gif,
            canSendReminder = request.canSendReminder
        )
    }

}
