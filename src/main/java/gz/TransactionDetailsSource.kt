/*
 * Records where the transaction details came from: a feed Transaction or a deep-link FeedItem.
 * Each subclass overrides isSplitHighlighted with the same value it passes to the base class. Only
 * FromFeed is Parcelable.
 */
package gz

import android.os.Parcelable
import app.feed.mapper.FeedItem
import app.label.Transaction
import kotlinx.parcelize.Parcelize

internal sealed class TransactionDetailsSource(private val splitHighlighted: Boolean) {
    open val isSplitHighlighted: Boolean
        get() = splitHighlighted

    @Parcelize
    data class FromFeed(
        val transactionDetails: Transaction,
        override val isSplitHighlighted: Boolean
    ) : Parcelable, TransactionDetailsSource(isSplitHighlighted)

    data class FromDeepLink(
        val feedUiItem: FeedItem,
        override val isSplitHighlighted: Boolean
    ) : TransactionDetailsSource(isSplitHighlighted)
}
