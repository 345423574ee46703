/*
 * A RecyclerView ListAdapter for a transaction feed that mixes date header rows and payment rows,
 * both TransactionUiItem subtypes. getItemViewType maps each subtype to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back to
 * the right kind before binding. TransactionDiffCallback matches items by id and compares them by
 * equality. When a date row becomes completed, it emits a DAY_COMPLETED payload so the day total
 * is written first. Tapping a payment row builds a TransactionUiModel and hands it to the callback
 * given at construction.
 */
package transactions.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.category.iconRes
import app.label.Transaction.TransactionUiModel
import app.money.MonetaryValueFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.core.content.ContextCompat
import extensions.toInitials
import java.math.BigDecimal
import kotlinx.android.synthetic.main.transaction_date_item.view.*
import kotlinx.android.synthetic.main.transaction_payment_item.view.*
import transactions.R
import views.hideView as hide
import views.showView as show

internal class TransactionListAdapter(
    private val onTransactionClick: (TransactionUiModel) -> Unit
) : ListAdapter<TransactionUiItem, TransactionListAdapter.TransactionViewHolder>(
    TransactionDiffCallback
) {

    /**
     * Used as an expression, this when must cover every TransactionUiItem subtype, so a new
     * subtype fails to compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is TransactionUiItem.PaymentItem -> PAYMENT_ITEM_VIEW_TYPE
            is TransactionUiItem.DateItem -> DATE_ITEM_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder having built the holder from this item's view
        // type; a mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is TransactionUiItem.PaymentItem -> (holder as PaymentItemViewHolder).bind(
                item,
                onTransactionClick
            )
            is TransactionUiItem.DateItem -> (holder as DateItemViewHolder).bind(item)
        }
    }

    /**
     * Sent by TransactionDiffCallback only when a date row changes from not completed to
     * completed.
     */
    enum class ListChangePayload {
        DAY_COMPLETED
    }

    override fun onBindViewHolder(
        holder: TransactionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the last payload is checked. Without the payload the row goes straight to the
        // default path.
        if (payloads.isNotEmpty() && payloads.last() == ListChangePayload.DAY_COMPLETED) {
            (holder as DateItemViewHolder).apply {
                // The payload is produced only when both the old and new items are DateItem, so
                // this item is a DateItem.
                val dateItem = getItem(position) as TransactionUiItem.DateItem
                bindTotal(dateItem, holder.itemView.context)
            }
        }

        // The default implementation calls the two-argument onBindViewHolder, so the row is also
        // fully rebound after the total is set.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType always comes from getItemViewType; any other value throws
        // UnsupportedOperationException.
        return when (viewType) {
            PAYMENT_ITEM_VIEW_TYPE -> {
                // Passing the parent with attachToRoot false applies the parent's layout params
                // and leaves attaching the view to RecyclerView.
                PaymentItemViewHolder(
                    inflater.inflate(
                        R.layout.transaction_payment_item,
                        parent,
                        false
                    )
                )
            }
            DATE_ITEM_VIEW_TYPE ->
                DateItemViewHolder(
                    inflater.inflate(
                        R.layout.transaction_date_item,
                        parent,
                        false
                    )
                )

            else -> throw UnsupportedOperationException("view type $viewType is not currently supported")
        }
    }

    /**
     * A shared base type lets the adapter's generic holder type cover both row kinds.
     */
    open class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class PaymentItemViewHolder(itemView: View) : TransactionViewHolder(itemView) {
        fun bind(
            transaction: TransactionUiItem.PaymentItem,
            onTransactionClick: (TransactionUiModel) -> Unit
        ) = with(itemView) {
            // The title is resolved from its TitleSource against the row's context on every bind.
            itemView.title.text = transaction.displayTitle.resolve(itemView.context)
            itemView.subtitle.text = transaction.date.formattedDate
            itemView.amount.text =
                MonetaryValueFormatter.formatPositive(transaction.money, context)
            // Only strictly positive amounts get the positive color, so 12.50 is colored and 0 or
            // -3 use the default. The else branch resets a recycled row that last showed a
            // positive amount.
            if (transaction.money.amount > BigDecimal.ZERO) itemView.amount.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.amount_positive
                )
            )
            else itemView.amount.setTextColor(ContextCompat.getColor(context, R.color.amount_default))
            val placeholderIcon = transaction.category.iconRes()
            // The category icon shows while Glide loads the logo, and the result is cropped to a
            // circle.
            Glide.with(itemView.context).load(transaction.displayImage.logo)
                .placeholder(placeholderIcon).apply(RequestOptions().circleCrop()).into(itemView.logo)
            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener {
                // Initials are computed from the resolved title at click time. amountColor is
                // always the default color, and the detail fields this row lacks are passed as
                // null.
                onTransactionClick.invoke(
                    TransactionUiModel(
                        id = transaction.id,
                        title = transaction.displayTitle,
                        initials = transaction.displayTitle.resolve(context).toInitials(),
                        logo = transaction.displayImage,
                        category = transaction.category,
                        date = transaction.date.rawDate,
                        amount = transaction.money,
                        amountColor = R.color.amount_default,
                        note = transaction.note,
                        statementDescriptor = transaction.statementDescriptor,
                        subtitle = null,
                        merchantName = null,
                        originalAmount = null,
                        cardId = null,
                        location = null,
                        reference = null,
                        receiptUrl = null
                    )
                )
            }
        }
    }

    class DateItemViewHolder(
        itemView: View
    ) : TransactionViewHolder(itemView) {
        fun bind(
            feedItem: TransactionUiItem.DateItem
        ) = with(itemView) {
            itemView.date.text = feedItem.date
            // Visibility is set in both branches because a holder can be recycled between
            // completed and pending days.
            if (feedItem.isCompleted) {
                show(day_total_amount_tv)
                bindTotal(feedItem, context)
            } else {
                hide(day_total_amount_tv)
            }
        }

        /**
         * Writes only the total text and leaves visibility alone. Both bind and the DAY_COMPLETED
         * payload path call it.
         */
        fun bindTotal(feedItem: TransactionUiItem.DateItem, context: Context) =
            with(itemView) {
                // Totals use the signed formatter, while payment rows use formatPositive.
                day_total_amount_tv.text =
                    MonetaryValueFormatter.formatSignedAmount(feedItem.money, context)
            }
    }

    object TransactionDiffCallback : DiffUtil.ItemCallback<TransactionUiItem>() {
        /**
         * Identity is by id alone, so a DateItem and a PaymentItem with the same id count as the
         * same item.
         */
        override fun areItemsTheSame(
            oldItem: TransactionUiItem,
            newItem: TransactionUiItem
        ) = oldItem.id == newItem.id

        /**
         * Data class equality compares every constructor property, so any field change triggers a
         * rebind.
         */
        override fun areContentsTheSame(
            oldItem: TransactionUiItem,
            newItem: TransactionUiItem
        ) = oldItem == newItem

        /**
         * The payload is returned only for a date row going from isCompleted false to true. A
         * change from true to true, or any payment change, returns null and gets a plain full
         * rebind.
         */
        override fun getChangePayload(oldItem: TransactionUiItem, newItem: TransactionUiItem) =
            if (oldItem is TransactionUiItem.DateItem && newItem is TransactionUiItem.DateItem && newItem.isCompleted && !oldItem.isCompleted) ListChangePayload.DAY_COMPLETED else null
    }

    companion object {
        /**
         * These values link getItemViewType to onCreateViewHolder.
         */
        private const val PAYMENT_ITEM_VIEW_TYPE = 0
        private const val DATE_ITEM_VIEW_TYPE = 1
    }
}
