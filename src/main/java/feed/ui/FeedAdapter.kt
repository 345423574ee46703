/*
 * Shows the home feed as a list of FeedItem rows. getItemViewType maps each item class to a
 * view-type code, onCreateViewHolder builds the holder class for that code, and onBindViewHolder
 * casts the holder back according to the item's class. These three whens must stay in step,
 * because binding an item to a holder of another class throws ClassCastException. ListAdapter
 * diffs each submitted list with FeedDiffCallback. The three callbacks are kept by the adapter and
 * passed into each bind call.
 */
package feed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.feed.mapper.FeedItem
import app.feed.mapper.FeedItemMapper
import app.home.bindings.FeedItemRowBinding
import app.home.bindings.FeedItemSmallBinding
import app.home.bindings.SentRequestRowBinding
import app.label.FeedItem.P2PRequestInfo
import app.label.Transaction
import app.money.MonetaryValueFormatter
import io.aldefen.home.HomeStrings
import io.aldefen.home.R

/**
 * The feed's rows: day headers, each kind of transaction, sent requests, and the empty and error
 * rows. A tap on a transaction gives its details, a tap on a sent request its request info, and
 * the error row's tap asks for the feed again.
 */
internal class FeedAdapter(
    private val onTransactionClick: (Transaction.TransactionDetails) -> Unit,
    private val onRequestClick: (P2PRequestInfo) -> Unit,
    private val onReloadClick: () -> Unit,
) : ListAdapter<FeedItem, BaseViewHolder>(FeedDiffCallback) {

    /**
     * Cash withdrawals and Zaltevex transfers share OTHER_TRANSACTION and one holder class. The
     * when is an exhaustive expression, so any new FeedItem subtype must be given a code here
     * before it compiles.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is FeedItem.DateItem -> DATE
        is FeedItem.PurchaseItem -> PURCHASE
        is FeedItem.BankTransferItem -> BANK_TRANSFER
        is FeedItem.RefundItem -> REFUND
        is FeedItem.IpnTransferItem -> IPN_TRANSFER
        is FeedItem.AldefenRewardItem -> REWARD
        is FeedItem.UnknownItem -> UNKNOWN
        is FeedItem.CashWithdrawalItem, is FeedItem.ZaltevexTransferItem -> OTHER_TRANSACTION
        is FeedItem.P2PTransferItem -> P2P_TRANSFER
        is FeedItem.P2PRefundItem -> P2P_REFUND
        is FeedItem.P2PSentRequestItem -> SENT_REQUEST
        // EmptyItem is matched as a value, not with is, so it is a single object rather than a
        // class of items.
        FeedItem.EmptyItem -> EMPTY
        is FeedItem.FeedErrorItem -> ERROR
    }

    /**
     * row() and small() inflate a fresh binding on each call. Several codes share
     * FeedItemRowBinding but wrap it in different holder classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun row() = FeedItemRowBinding.inflate(inflater, parent, false)
        fun small() = FeedItemSmallBinding.inflate(inflater, parent, false)
        return when (viewType) {
            // Date, empty and error rows all use TextRowViewHolder over different layouts; the
            // item decides which bind method runs.
            DATE -> TextRowViewHolder(inflater.inflate(R.layout.transaction_date_item, parent, false))
            PURCHASE -> CardTransactionViewHolder(row())
            BANK_TRANSFER -> TransactionViewHolder(row())
            REFUND -> TransactionItemViewHolder(row())
            IPN_TRANSFER -> PurchaseItemViewHolder(row())
            REWARD -> TransactionItemViewHolder2(row())
            UNKNOWN -> PurchaseViewHolder(row())
            OTHER_TRANSACTION -> OtherTransactionViewHolder(row())
            P2P_TRANSFER -> PelroTixViewHolder(small())
            P2P_REFUND -> P2PTransferViewHolder(small())
            SENT_REQUEST -> P2PSentRequestViewHolder(SentRequestRowBinding.inflate(inflater, parent, false))
            EMPTY -> TextRowViewHolder(inflater.inflate(R.layout.feed_empty_item, parent, false))
            else -> TextRowViewHolder(inflater.inflate(R.layout.feed_error_item, parent, false))
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having built the matching holder for the code this
     * item's class was given.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is FeedItem.DateItem -> (holder as TextRowViewHolder).bindDate(item)
            is FeedItem.PurchaseItem -> (holder as CardTransactionViewHolder).bindItem(item, onTransactionClick)
            is FeedItem.BankTransferItem -> (holder as TransactionViewHolder).bind(item, onTransactionClick)
            is FeedItem.RefundItem -> (holder as TransactionItemViewHolder).bindItem(item, onTransactionClick)
            is FeedItem.IpnTransferItem -> (holder as PurchaseItemViewHolder).bindItem(item, onTransactionClick)
            is FeedItem.AldefenRewardItem -> (holder as TransactionItemViewHolder2).bind(item, onTransactionClick)
            is FeedItem.UnknownItem -> (holder as PurchaseViewHolder).bind(item)
            is FeedItem.CashWithdrawalItem -> (holder as OtherTransactionViewHolder)
                .bind(item, item.displayTitle, item.date, item.money, onTransactionClick)
            is FeedItem.ZaltevexTransferItem -> (holder as OtherTransactionViewHolder)
                .bind(item, holder.itemView.context.getString(HomeStrings.zaltevexDepositTitle), item.date, item.money, onTransactionClick)
            is FeedItem.P2PTransferItem -> (holder as PelroTixViewHolder).bindItem(item, onTransactionClick)
            is FeedItem.P2PRefundItem -> (holder as P2PTransferViewHolder).bindItem(item, onTransactionClick)
            is FeedItem.P2PSentRequestItem -> (holder as P2PSentRequestViewHolder).bindItem(item, onRequestClick)
            // The empty row has nothing to bind, because its text comes from the layout.
            FeedItem.EmptyItem -> Unit
            is FeedItem.FeedErrorItem -> (holder as TextRowViewHolder).bindError(item, onReloadClick)
        }
    }

    /** A day header, the empty row or the error row: plain text views. */
    private class TextRowViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bindDate(item: FeedItem.DateItem) {
            // requireViewById throws if the id is missing from the row's layout instead of
            // returning null.
            itemView.requireViewById<TextView>(R.id.date).text = item.date
            // The day's total shows once the day is complete, that is no later page can add to it.
            itemView.requireViewById<TextView>(R.id.day_total_amount_tv).text =
                if (item.isCompleted) MonetaryValueFormatter.formatWithCurrency(item.money, itemView.context) else ""
        }

        fun bindError(item: FeedItem.FeedErrorItem, onReloadClick: () -> Unit) {
            itemView.requireViewById<TextView>(R.id.title).text = item.title
            itemView.requireViewById<TextView>(R.id.message).text = item.message
            // The whole row is the tap target, and each tap calls onReloadClick.
            itemView.setOnClickListener { onReloadClick() }
        }
    }

    /** Cash withdrawals and Zaltevex deposits: title, time and amount. */
    private class OtherTransactionViewHolder(private val binding: FeedItemRowBinding) : BaseViewHolder(binding.root) {
        /**
         * item is kept only to map it into TransactionDetails on tap. Title, date and money are
         * passed separately so that both item kinds can supply them in their own way.
         */
        fun bind(
            item: FeedItem,
            title: String,
            date: FeedItem.Date,
            money: io.aldefen.monetary_value.MonetaryValue,
            onTransactionClick: (Transaction.TransactionDetails) -> Unit,
        ) {
            val context = binding.root.context
            binding.purchaseItemTitleTv.text = title
            binding.purchaseItemSubtitleTv.text = date.formattedDate
            binding.purchaseItemAmountTv.text = MonetaryValueFormatter.formatPositive(money, context)
            // Mapping happens at tap time, not at bind time, and each tap builds a new
            // FeedItemMapper over the row's context.
            binding.root.setOnClickListener { onTransactionClick(FeedItemMapper(context).mapItem(item)) }
        }
    }

    private object FeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
        /**
         * Rows with the same feedItemId are treated as the same entry. equals then decides whether
         * that entry is rebound, so an unchanged item keeps its row without rebinding.
         */
        override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem.feedItemId == newItem.feedItemId

        override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem == newItem
    }

    /**
     * Codes run from 0 to 12 with no repeats. RecyclerView pools holders by these values, so two
     * kinds given one code would be handed each other's holders.
     */
    private companion object {
        const val DATE = 0
        const val PURCHASE = 1
        const val BANK_TRANSFER = 2
        const val REFUND = 3
        const val IPN_TRANSFER = 4
        const val REWARD = 5
        const val UNKNOWN = 6
        const val OTHER_TRANSACTION = 7
        const val P2P_TRANSFER = 8
        const val P2P_REFUND = 9
        const val SENT_REQUEST = 10
        const val EMPTY = 11
        const val ERROR = 12
    }
}
