/*
 * Binds a peer-to-peer transfer row in the small feed layout, changing the title, description,
 * amount visibility and a pending spinner with the transfer's status. bindAmount runs first and
 * sets the amount text and a colour based on its sign; the status branch may then override that
 * colour or hide the amount. Completed, on-hold and expired transfers share one look, failed
 * transfers replace the title and description with failure text, and pending transfers show the
 * spinner. The contact's initials, photo and click mapping are then bound the same way for every
 * status.
 */
package feed.ui

import android.content.Context
import app.feed.mapper.FeedItem
import app.feed.mapper.FeedItemMapper
import app.home.bindings.FeedItemSmallBinding
import app.label.Transaction
import app.money.MonetaryValueFormatter
import com.bumptech.glide.Glide
import extensions.toInitials
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes
import io.aldefen.monetary_value.MonetaryValue
import java.math.BigDecimal
import androidx.core.content.ContextCompat
import transactions.TransactionColors
import app.ui.extensions.hide
import app.ui.extensions.show

internal class PelroTixViewHolder(
    private val binding: FeedItemSmallBinding
) : BaseViewHolder(binding.root) {

    fun bindItem(
        transaction: FeedItem.P2PTransferItem,
        onTransactionClick: ((Transaction.TransactionDetails) -> Unit),
    ) {
        val context = binding.root.context

        bindAmount(
            context,
            transaction.money
        )

        // Each branch sets the visibility of both the amount and the spinner itself, so a recycled
        // row does not keep them from an earlier status.
        when (transaction.state) {
            FeedItem.P2PTransferItem.Status.COMPLETED,
            FeedItem.P2PTransferItem.Status.ON_HOLD,
            FeedItem.P2PTransferItem.Status.EXPIRED -> {
                binding.p2pTransferItemTitle.run {
                    text = transaction.contact.name
                    setTextColor(ContextCompat.getColor(binding.root.context, DrawableRes.primary_text))
                }

                binding.p2pTransferItemTitle.setTextColor(ContextCompat.getColor(context, DrawableRes.primary_text))
                binding.p2pTransferItemDescription.text = transaction.date.formattedDate
                binding.p2pTransferItemValue.show()
                binding.pendingStateProgressBar.hide()
            }

            FeedItem.P2PTransferItem.Status.FAILED -> {
                binding.p2pTransferItemTitle.run {
                    text = context.getString(StringRes.transfer_failed_title)
                    setTextColor(ContextCompat.getColor(binding.root.context, DrawableRes.secondary_text))
                }

                // The failure description carries the amount with its currency and the contact's
                // name, and the amount view is hidden below.
                binding.p2pTransferItemDescription.text = context.getString(
                    StringRes.transfer_failed_description,
                    MonetaryValueFormatter.formatWithCurrency(transaction.money, context),
                    transaction.contact.name
                )

                binding.p2pTransferItemValue.hide()
                binding.pendingStateProgressBar.hide()
            }

            FeedItem.P2PTransferItem.Status.PENDING -> {
                binding.p2pTransferItemTitle.run {
                    text = context.getString(StringRes.transfer_pending_title, transaction.contact.name)
                    setTextColor(ContextCompat.getColor(binding.root.context, DrawableRes.secondary_text))
                }

                // Overrides the colour that bindAmount set. Because this runs afterwards, a
                // pending transfer of 20.00 shows in secondary text colour, not in the positive
                // colour.
                binding.p2pTransferItemValue.run {
                    setTextColor(ContextCompat.getColor(binding.root.context, DrawableRes.secondary_text))
                }

                binding.p2pTransferItemDescription.text = transaction.date.formattedDate
                binding.p2pTransferItemValue.show()
                binding.pendingStateProgressBar.show()
            }
        }

        binding.p2pTransferUserInitialsTv.text = transaction.contact.name.toInitials()

        if (transaction.contact.imageUrl.isNullOrEmpty()) {
            binding.p2pTransferUserPhotoIv.hide()
        } else {
            binding.p2pTransferUserPhotoIv.show()
            Glide.with(context)
                .load(transaction.contact.imageUrl)
                .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
                .into(binding.p2pTransferUserPhotoIv)
        }

        binding.root.setOnClickListener { view ->
            onTransactionClick(FeedItemMapper(context).mapItem(transaction))
        }
    }

    /**
     * Chooses the colour by sign, with zero on the negative side. 15.00 gets positive_amount,
     * while 0 and -15.00 get negative_amount.
     */
    private fun bindAmount(
        context: Context,
        amount: MonetaryValue,
    ) {
        binding.p2pTransferItemValue.run {
            text = MonetaryValueFormatter.formatPositive(amount, context)

            if (amount.amount > BigDecimal.ZERO)
                setTextColor(ContextCompat.getColor(context, TransactionColors.positive_amount))
            else
                setTextColor(ContextCompat.getColor(context, TransactionColors.negative_amount))
        }
    }
}
