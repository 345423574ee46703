/*
 * Serializable raw feed entry whose init block rejects any item whose type lacks the payload that
 * type needs.
 */
package io.aldefen.home.feed.remote

import io.aldefen.transactions_common.remote.TransactionRaw
import app.model.enums.PaymentKind as FeedItemType
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * display_time uses a contextual serializer, so decoding needs a DateTime serializer registered in
 * the module; type defaults to UNSPECIFIED.
 */
@Serializable
data class FeedItemRaw(
    val id: String,
    @SerialName("display_time") @Contextual val displayTime: DateTime,
    val transaction: TransactionRaw? = null,
    @SerialName("p2p_request") val p2PRequest: P2PRequest? = null,
    val type: FeedItemType = FeedItemType.UNSPECIFIED
) {
    /**
     * Runs on construction, decoding included, so a TRANSACTION item without transaction throws
     * IllegalArgumentException; other types are not checked.
     */
    init {
        when (type) {
            FeedItemType.TRANSACTION -> require(transaction != null) {
                "TRANSACTION feed item should have transaction field"
            }
            FeedItemType.P2P_REQUEST -> require(p2PRequest != null) {
                "P2P_REQUEST feed item should have p2p_request field"
            }
            else -> {}
        }
    }
}
