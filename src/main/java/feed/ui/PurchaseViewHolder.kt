/*
 * Binds one purchase row of the feed. bind picks a helper by transaction state, and that helper
 * sets the title, the status icon, the amount styling and the extra-info line. The purchase label
 * and the category icon are set for every state. The accepted and declined helpers write the same
 * set of views. A recycled row therefore keeps no styling from an item in the other of those two
 * states.
 */
package feed.ui

import android.content.Context
import android.graphics.Paint
import app.category.iconRes
import app.feed.mapper.FeedItem
import app.money.MonetaryValueFormatter
import app.ui.extensions.getColorCompat
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide
import app.ui.extensions.show
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.home.bindings.FeedItemRowBinding
import io.aldefen.home.ColorRes
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes
import java.math.BigDecimal
import io.aldefen.transactions_common.remote.DeclineReasonRaw as DeclineReason
import io.aldefen.transactions_common.remote.TransactionStateRaw as TransactionStatus

class PurchaseViewHolder(private val binding: FeedItemRowBinding) : BaseViewHolder(binding.root) {

    fun bind(item: FeedItem.UnknownItem) {
        val context = binding.root.context

        // Any other state writes nothing here, so the title, amount and extra info keep what the
        // reused view showed before.
        when (item.state) {
            TransactionStatus.ACCEPTED -> bindAccepted(binding, item, context)
            TransactionStatus.DECLINED -> bindDeclined(binding, item, context)
            else -> {}
        }
        binding.statusTv.text = context.getString(StringRes.purchaseLabel)

        // The category's icon is loaded through Glide and center-cropped into the logo view.
        Glide.with(context)
            .load(item.category.iconRes())
            .apply(RequestOptions().centerCrop())
            .into(binding.logoIv)
    }

    private fun bindAccepted(
        binding: FeedItemRowBinding,
        item: FeedItem.UnknownItem,
        context: Context
    ) {
        binding.titleTv.text = item.date.formattedDate
        binding.titleTv.setTextColor(context.getColorCompat(ColorRes.textPrimary))

        binding.purchaseItemStatusIv.hide()

        binding.amountTv.apply {
            text = MonetaryValueFormatter.formatPositive(item.money, context)
            // Clearing the paint flags removes the strike-through that a declined binding may have
            // left on this reused view.
            paintFlags = 0
            // An amount of 12.50 gets the positive color, while 0 or -3 get the negative color.
            // The text comes from formatPositive in every case.
            val color = when {
                item.money.amount > BigDecimal.ZERO -> ColorRes.positiveAmount
                else -> ColorRes.negativeAmount
            }
            setTextColor(context.getColorCompat(color))
        }

        binding.purchaseExtraInfo.hide()
    }

    private fun bindDeclined(
        binding: FeedItemRowBinding,
        item: FeedItem.UnknownItem,
        context: Context
    ) {
        binding.titleTv.text = context.getString(StringRes.transactionDeclined)
        binding.titleTv.setTextColor(context.getColorCompat(ColorRes.declinedText))

        binding.purchaseItemStatusIv.setImageDrawable(context.getDrawableCompat(DrawableRes.declinedStatus))
        binding.purchaseItemStatusIv.show()

        binding.amountTv.apply {
            text = MonetaryValueFormatter.formatPositive(item.money, context)
            setTextColor(context.getColorCompat(ColorRes.textPrimary))
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        // requireNotNull throws IllegalArgumentException if a declined item has no reason, so
        // callers must always supply one for this state. OTHER gives an empty string, which hides
        // the extra-info line below.
        val infoText = when (requireNotNull(item.declineReason)) {
            DeclineReason.INSUFFICIENT_FUNDS -> context.getString(StringRes.insufficientFunds)
            DeclineReason.WRONG_PIN -> context.getString(StringRes.wrongPin)
            DeclineReason.WRONG_CVV -> context.getString(StringRes.wrongCvv)
            DeclineReason.MAX_WRONG_PIN_ATTEMPTS -> context.getString(StringRes.maxWrongPinAttempts)
            DeclineReason.EXPIRED_CARD -> context.getString(StringRes.expiredCard)
            DeclineReason.CARD_LOCKED -> context.getString(StringRes.cardLocked)
            DeclineReason.OTHER -> ""
        }

        binding.purchaseExtraInfo.apply {
            if (infoText.isNotEmpty()) {
                text = infoText
                setTextColor(context.getColorCompat(ColorRes.textPrimary))
                show()
            } else {
                hide()
            }
        }
    }
}
