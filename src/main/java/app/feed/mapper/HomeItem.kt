/*
 * Defines the two parcelable rows of the home list: a received peer request with its money, note,
 * status and optional gif id, and a title row with a view-all flag and a request count.
 */
package app.feed.mapper

import android.os.Parcelable
import app.contacts.model.Contact
import app.model.enums.RequestStatus
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.parcelize.Parcelize

/**
 * value holds each row's identity: the request id for request rows and Unit for the title row, so
 * every TitleItem shares one value.
 */
sealed class HomeItem(val value: Any) {
    @Parcelize
    data class ReceivedP2PRequestItem(
            val requestId: String,
            val contact: Contact,
            val date: FeedItem.Date,
            val money: MonetaryValue,
            val note: String?,
            val state: RequestStatus,
            val peerUsername: String,
            val gifId: String?
    ) : HomeItem(value = requestId) , Parcelable

    @Parcelize
    data class TitleItem(val showViewAll: Boolean,  val p2pRequestsCount: Int,) :
        HomeItem(value = Unit), Parcelable
}
