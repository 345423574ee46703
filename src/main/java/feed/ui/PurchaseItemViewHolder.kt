/*
 * Binds an IPN transfer into the purchase row layout with a fixed title and icon, the date as
 * subtitle, and the amount coloured by its sign. On every bind the status icon is hidden and the
 * amount's paint flags are cleared, so no strike-through or icon stays from an earlier bind of
 * this view. Tapping maps the item through FeedItemMapper for onTransactionClick.
 */
package feed.ui

import app.feed.mapper.FeedItem
import app.feed.mapper.FeedItemMapper
import app.home.bindings.FeedItemRowBinding
import app.label.Transaction
import app.money.MonetaryValueFormatter
import com.bumptech.glide.Glide
import io.aldefen.home.ColorRes
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes
import java.math.BigDecimal
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide

internal class PurchaseItemViewHolder(
    private val binding: FeedItemRowBinding
) : BaseViewHolder(binding.root) {
    fun bindItem(
        item: FeedItem.IpnTransferItem,
        onTransactionClick: ((Transaction.TransactionDetails) -> Unit),
    ) {
        val context = binding.root.context

        binding.purchaseItemTitleTv.text = context.getString(StringRes.ipn_transfer)
        binding.purchaseItemSubtitleTv.text = item.date.formattedDate
        binding.purchaseItemSubtitleTv.setTextColor(context.getColorCompat(DrawableRes.secondary_text))
        binding.purchaseItemStatusIv.hide()
        binding.purchaseItemAmountTv.text = MonetaryValueFormatter.formatPositive(item.money, context)
        binding.purchaseItemAmountTv.paintFlags = 0

        // Amounts above zero get the positive colour; 0.00 and negative amounts such as -8.00 get
        // the primary text colour.
        if (item.money.amount > BigDecimal.ZERO) {
            binding.purchaseItemAmountTv.setTextColor(context.getColorCompat(DrawableRes.positive_amount))
        } else {
            binding.purchaseItemAmountTv.setTextColor(context.getColorCompat(DrawableRes.primary_text))
        }

        // Glide loads a resource id here instead of a URL, cropped to a circle like the other
        // rows.
        Glide.with(context)
            .load(ColorRes.ic_ipn_transfer)
            .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
            .into(binding.purchaseItemIv)

        binding.root.setOnClickListener {
            onTransactionClick.invoke(FeedItemMapper(context).mapItem(item))
        }
    }
}
