/*
 * Binds a refund row for a peer-to-peer transfer in the small feed layout: the amount, a fixed
 * refunded label, the contact's name as title, the date, the contact's initials and an optional
 * photo. A refund has a single look, so every view is set unconditionally on each bind. Tapping
 * maps the item through FeedItemMapper and hands the details to onTransactionClick.
 */
package feed.ui

import app.feed.mapper.FeedItem
import app.feed.mapper.FeedItemMapper
import app.home.bindings.FeedItemSmallBinding
import app.label.Transaction
import app.money.MonetaryValueFormatter
import com.bumptech.glide.Glide
import extensions.toInitials
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes
import androidx.core.content.ContextCompat
import transactions.TransactionColors
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide
import app.ui.extensions.show

internal class P2PTransferViewHolder(
    private val binding: FeedItemSmallBinding
) : BaseViewHolder(binding.root) {

    fun bindItem(
        transaction: FeedItem.P2PRefundItem,
        onTransactionClick: ((Transaction.TransactionDetails) -> Unit),
    ) {
        val context = binding.root.context

        binding.p2pTransferItemValue.run {
            text = MonetaryValueFormatter.formatPositive(transaction.money, context)
            // The amount always takes the positive colour, whatever the sign of money.amount,
            // unlike PelroTixViewHolder, which chooses by sign.
            setTextColor(ContextCompat.getColor(context, TransactionColors.positive_amount))
        }

        binding.p2pTransferItemInfo.run {
            text = context.getString(StringRes.refunded)
            setTextColor(context.getColorCompat(DrawableRes.secondary_text))
            show()
        }

        binding.p2pTransferItemTitle.run {
            text = transaction.contact.name
            setTextColor(ContextCompat.getColor(binding.root.context, DrawableRes.primary_text))
        }

        binding.p2pTransferItemTitle.setTextColor(ContextCompat.getColor(context, DrawableRes.primary_text))
        binding.p2pTransferItemDescription.text = transaction.date.formattedDate
        // Both visibilities are set on every bind, so a reused view of this layout cannot keep a
        // hidden amount or a visible spinner from an earlier bind.
        binding.p2pTransferItemValue.show()
        binding.pendingStateProgressBar.hide()
        binding.p2pTransferUserInitialsTv.text = transaction.contact.name.toInitials()

        // A null or empty image URL hides the photo view and skips the Glide load.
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
            onTransactionClick.invoke(FeedItemMapper(context).mapItem(transaction))
        }
    }
}
