/*
 * Defines parcelable feed entries that share a string id, so they can travel in Android bundles.
 * One variant carries only the id, and the other a peer-to-peer money request with its peer,
 * amount, state, direction, date and optional note and GIF.
 */
package app.label

import android.os.Parcelable
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

interface FeedItem : Parcelable {

    val id: String

    /**
     * Wraps a bare id with no other payload.
     */
    @Parcelize
    class FeedItemId(override val id: String) : FeedItem

    @Parcelize
    data class P2PRequestInfo(
        override val id: String,
        val amount: MonetaryValue,
        val peerName: String,
        val peerPhotoUrl: String?,
        val peerUsername: String,
        val contactNameEndIcon: Int,
        val isPeerALocalContact: Boolean,
        val state: P2PRequestState,
        val date: DateTime,
        val p2pRequestType: P2PRequestType,
        val note: String?,
        val gifId: String?,
        val canSendRemind: Boolean? = null
    ) : FeedItem {

        /**
         * STATE_UNSPECIFIED is declared first, so it has ordinal zero.
         */
        enum class P2PRequestState {
            STATE_UNSPECIFIED,
            REQUESTED,
            COMPLETED,
            REJECTED,
            EXPIRED,
            CANCELLED,
        }

        enum class P2PRequestType {
            SENT_REQUEST,
            RECEIVED_REQUEST,
        }
    }
}
