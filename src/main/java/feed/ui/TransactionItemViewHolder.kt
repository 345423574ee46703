/*
 * Binds a card refund into the purchase row layout: the display title, the date, the amount
 * coloured by its sign, a refunded label that is always visible, and the display image with the
 * category icon as placeholder. The status icon is hidden on each bind. Tapping maps the refund
 * through FeedItemMapper for onTransactionClick.
 */
package feed.ui

import app.category.iconRes
import app.feed.mapper.FeedItem
import app.feed.mapper.FeedItemMapper
import app.home.bindings.FeedItemRowBinding
import app.label.Transaction
import app.money.MonetaryValueFormatter
import com.bumptech.glide.Glide
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes
import java.math.BigDecimal
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide
import app.ui.extensions.show

internal class TransactionItemViewHolder(
    private val binding: FeedItemRowBinding
) : BaseViewHolder(binding.root) {

    fun bindItem(
        transaction: FeedItem.RefundItem,
        onTransactionClick: ((Transaction.TransactionDetails) -> Unit),
    ) {
        val context = binding.root.context

        binding.purchaseItemTitleTv.text = transaction.displayTitle
        binding.purchaseItemSubtitleTv.text = transaction.date.formattedDate
        binding.purchaseItemSubtitleTv.setTextColor(context.getColorCompat(DrawableRes.secondary_text))
        binding.purchaseItemStatusIv.hide()
        binding.purchaseItemAmountTv.run {
            text = MonetaryValueFormatter.formatPositive(transaction.money, context)

            // An amount of 30.00 gets the positive colour; 0 and negative amounts get the primary
            // text colour.
            if (transaction.money.amount > BigDecimal.ZERO)
                setTextColor(context.getColorCompat(DrawableRes.positive_amount))
            else
                setTextColor(context.getColorCompat(DrawableRes.primary_text))
        }

        // show() is called on every bind because an earlier bind of this view may have hidden the
        // info line.
        binding.purchaseItemInfoTv.run {
            text = context.getString(StringRes.refunded)
            setTextColor(context.getColorCompat(DrawableRes.secondary_text))
            show()
        }

        // The category icon is shown while the display image loads, and the result is cropped to a
        // circle.
        Glide.with(context)
            .load(transaction.displayImageUrl)
            .placeholder(transaction.category.iconRes())
            .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
            .into(binding.purchaseItemIv)

        binding.root.setOnClickListener { view ->
            onTransactionClick(FeedItemMapper(context).mapItem(transaction))
        }
    }
}
