/*
 * Binds a reward feed item into a transaction row. It sets a fixed reward title with an end icon
 * and loads the reward icon through Glide as a circle. It formats the amount as positive and
 * colors it by sign. Row clicks go to the caller's callback with transaction details mapped from
 * the item. Every string, color and drawable is resolved from the row's own context.
 */
package feed.ui

import app.category.iconRes
import app.ui.extensions.getColorCompat
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide
import app.ui.extensions.show
import app.feed.mapper.FeedItem
import app.feed.mapper.FeedItemMapper
import app.home.bindings.FeedItemRowBinding
import app.label.Transaction
import app.money.MonetaryValueFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.aldefen.home.ColorRes
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes
import java.math.BigDecimal

internal class TransactionItemViewHolder2(private val binding: FeedItemRowBinding) :
    BaseViewHolder(binding.root) {

    fun bind(item: FeedItem.AldefenRewardItem, onTransactionClick: (Transaction.TransactionDetails) -> Unit) {
        with(binding) {
            with(root.context) {
                purchaseItemTitleTv.text = getString(StringRes.rewardTitle)
                purchaseItemTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, getDrawableCompat(DrawableRes.titleEndIcon
                    ), null
                )

                // Glide is scoped to the row's context, and the item's category icon is shown
                // while the reward drawable loads.
                Glide.with(this)
                    .load(DrawableRes.rewardIcon)
                    .placeholder(item.category.iconRes())
                    .apply(
                        RequestOptions().circleCrop()
                    )
                    .into(purchaseItemIv)

                purchaseItemDateTv.text = item.date.formattedDate
                purchaseItemDateTv.setTextColor(getColorCompat(ColorRes.secondaryText))
                purchaseItemStatusIv.show()
                purchaseItemAmountTv.text =
                    MonetaryValueFormatter.formatPositive(item.money, this)

                // The amount text is always formatted as positive, so color is the only sign cue:
                // 5.00 gets positiveAmount, while 0 or -5.00 get defaultAmount.
                if (item.money.amount > BigDecimal.ZERO) {
                    purchaseItemAmountTv.setTextColor(getColorCompat(ColorRes.positiveAmount))
                } else {
                    purchaseItemAmountTv.setTextColor(
                        getColorCompat(ColorRes.defaultAmount
                        )
                    )
                }

                purchaseItemInfoTv.text = getString(StringRes.rewardLabel)
                purchaseItemInfoTv.setTextColor(getColorCompat(ColorRes.secondaryText))
                purchaseItemInfoTv.hide()

                // Mapping to TransactionDetails runs on each click, not at bind time, using a
                // FeedItemMapper built from the row's context.
                root.setOnClickListener {
                    onTransactionClick(FeedItemMapper(this).mapItem(item))
                }
            }
        }
    }
}
