/*
 * Binds one card purchase row in the feed, choosing the look of the subtitle, status icon, amount
 * and info line from the transaction's state, then filling the title, image and click handling the
 * same way for every state. bindItem switches on the state and hands the work to bindAcceptedState
 * or bindDeclinedState, which each write the same four views, so a reused row is fully repainted
 * for those two states. Tapping the row turns the item into transaction details through
 * FeedItemMapper.
 */
package feed.ui

import android.content.Context
import android.graphics.Paint
import app.category.iconRes
import app.feed.mapper.FeedItem
import app.feed.mapper.FeedItemMapper
import app.home.bindings.FeedItemRowBinding
import app.label.Transaction
import app.money.MonetaryValueFormatter
import io.aldefen.transactions_common.remote.DeclineReasonRaw as DeclineReason
import io.aldefen.transactions_common.remote.TransactionStateRaw as TransactionStatus
import com.bumptech.glide.Glide
import io.aldefen.home.ColorRes
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes
import java.math.BigDecimal
import app.ui.extensions.getColorCompat
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide
import app.ui.extensions.show

internal class CardTransactionViewHolder(
    private val binding: FeedItemRowBinding
) : BaseViewHolder(binding.root) {

    fun bindItem(
        transaction: FeedItem.PurchaseItem,
        onTransactionClick: ((Transaction.TransactionDetails) -> Unit),
    ) {
        val context = binding.root.context

        // The state-dependent views are bound first; the title, image and listener below do not
        // depend on the state.
        when (transaction.state) {
            TransactionStatus.ACCEPTED -> {
                bindAcceptedState(
                    binding,
                    transaction,
                    context
                )
            }

            TransactionStatus.DECLINED -> {
                bindDeclinedState(
                    binding,
                    transaction,
                    context
                )
            }

            else -> {
            }
        }

        binding.purchaseItemTitleTv.text = transaction.displayTitle

        // Glide crops the display image to a circle, and the category icon from iconRes is shown
        // while the image loads.
        Glide.with(context)
            .load(transaction.displayImageUrl)
            .placeholder(transaction.category.iconRes())
            .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
            .into(binding.purchaseItemIv)

        binding.root.setOnClickListener { view ->
            run {
                // The mapping runs inside the listener, so a new FeedItemMapper is built on each
                // tap and rows that are never tapped are never mapped.
                onTransactionClick(FeedItemMapper(context).mapItem(transaction))
            }
        }
    }

    private fun bindAcceptedState(
        binding: FeedItemRowBinding,
        transaction: FeedItem.PurchaseItem,
        context: Context,
    ) {
        binding.purchaseItemSubtitleTv.text = transaction.date.formattedDate
        binding.purchaseItemSubtitleTv.setTextColor(context.getColorCompat(DrawableRes.secondary_text))

        binding.purchaseItemStatusIv.hide()

        binding.purchaseItemAmountTv.run {
            text = MonetaryValueFormatter.formatPositive(transaction.money, context)

            // The colour follows the sign of the raw amount. 12.50 gets the positive colour, while
            // 0 and -12.50 get the primary text colour. BigDecimal comparison ignores scale, so
            // 0.00 also counts as not positive.
            if (transaction.money.amount > BigDecimal.ZERO) {
                setTextColor(context.getColorCompat(DrawableRes.positive_amount))
            } else {
                setTextColor(context.getColorCompat(DrawableRes.primary_text))
                // Clears the strike-through flag that bindDeclinedState sets on this same view,
                // because the row may have shown a declined item before.
                paintFlags = 0
            }
        }

        binding.purchaseItemInfoTv.run {
            // The info line shows at most one thing. It shows the rewards text when totalRewards
            // is set, otherwise the foreign amount when fxAmount is set, and otherwise it is
            // hidden. An item that has both shows only the rewards text.
            if (transaction.totalRewards != null) {
                text = context.getString(StringRes.rewards_earned)
                setTextColor(context.getColorCompat(DrawableRes.positive_amount))
                show()
            } else if (transaction.fxAmount != null) {
                text = MonetaryValueFormatter.formatWithCurrency(
                    transaction.fxAmount, context
                )

                show()
            } else {
                hide()
            }
        }
    }

    private fun bindDeclinedState(
        binding: FeedItemRowBinding,
        transaction: FeedItem.PurchaseItem,
        context: Context,
    ) {
        binding.purchaseItemSubtitleTv.run {
            text = context.getString(StringRes.declined)
            setTextColor(context.getColorCompat(DrawableRes.declined_text))
        }

        // The declined icon is set and made visible here, while bindAcceptedState hides this view,
        // so each of the two states leaves it in a known state.
        binding.purchaseItemStatusIv.run {
            setImageDrawable(context.getDrawableCompat(ColorRes.ic_declined))
            show()
        }

        binding.purchaseItemAmountTv.run {
            text = MonetaryValueFormatter.formatPositive(transaction.money, context)
            setTextColor(context.getColorCompat(DrawableRes.secondary_text))
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        // requireNotNull throws IllegalArgumentException when a declined item has no
        // declineReason, so every declined purchase reaching this row must carry one. Each named
        // reason maps to its own string, and OTHER maps to an empty string.
        val actualFailureReason = when (requireNotNull(transaction.declineReason)) {
            DeclineReason.INSUFFICIENT_FUNDS -> context.getString(StringRes.insufficient_funds)
            DeclineReason.WRONG_PIN -> context.getString(StringRes.wrong_pin)
            DeclineReason.WRONG_CVV -> context.getString(StringRes.wrong_cvv)
            DeclineReason.MAX_WRONG_PIN_ATTEMPTS -> context.getString(StringRes.max_wrong_pin_attempts)
            DeclineReason.EXPIRED_CARD -> context.getString(StringRes.expired_card)
            DeclineReason.CARD_LOCKED -> context.getString(StringRes.card_locked)
            DeclineReason.OTHER -> ""
        }

        binding.purchaseItemInfoTv.run {
            // An empty reason, which only OTHER produces, hides the info line instead of showing a
            // blank one.
            if (actualFailureReason.isNotEmpty()) {
                text = actualFailureReason
                setTextColor(context.getColorCompat(DrawableRes.secondary_text))
                show()
            } else {
                hide()
            }
        }
    }

}
