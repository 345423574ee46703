/*
 * Renders a referral list of section headers with counts and rows for pending or completed
 * friends. getItemViewType maps each item subtype to an int, onCreateViewHolder maps that int back
 * to a holder and layout, and onBindViewHolder hands the item to that holder's bind. The two
 * mappings must stay in step. ReferralDiffCallback lets ListAdapter work out row changes when a
 * new list is submitted.
 */
package io.aldefen.referral.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.money.formatWithCurrency
import app.ui.extensions.hide
import app.ui.extensions.show
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import referral.R
import java.math.BigDecimal

class ReferralAdapter: ListAdapter<ReferralItem2, ReferralAdapter.ReferralViewHolder>(ReferralDiffCallback) {

    companion object {}

    // View types: 0 pending header, 1 completed header, 2 pending referral, 3 completed referral.
    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so a new subtype fails to compile here
        // until it gets a number; e.g. CompletedReferral gives 3, which onCreateViewHolder turns
        // into CompletedReferralViewHolder.
        return when(getItem(position)) {
            is ReferralItem2.PendingHeader -> 0
            is ReferralItem2.CompletedHeader -> 1
            is ReferralItem2.PendingReferral -> 2
            is ReferralItem2.CompletedReferral -> 3
        }
    }

    /**
     * The holder was created for this position's view type, so its bind receives the subtype it
     * expects.
     */
    override fun onBindViewHolder(holder: ReferralAdapter.ReferralViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralAdapter.ReferralViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // Both header kinds inflate referral_header and differ only in the string resource
            // their holder formats.
            0 -> PendingHeaderViewHolder(inflater.inflate(R.layout.referral_header, parent, false))
            1 -> CompletedHeaderViewHolder(inflater.inflate(R.layout.referral_header, parent, false))
            2 -> PendingReferralViewHolder(inflater.inflate(R.layout.referral_pending, parent, false))
            3 -> CompletedReferralViewHolder(inflater.inflate(R.layout.referral_completed, parent, false))
            else -> throw IllegalStateException("Unsupported view type $viewType")
        }
    }

    /**
     * A common base lets onBindViewHolder call bind without knowing the concrete holder; each
     * subclass narrows the item itself.
     */
    abstract class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ReferralItem2)
    }

    class PendingHeaderViewHolder(itemView: View) : ReferralViewHolder(itemView) {
        override fun bind(item: ReferralItem2) {
            // require throws IllegalArgumentException if another subtype arrives, which only
            // happens if the view-type numbers and holder choices disagree; it also smart-casts
            // item so count is reachable.
            require(item is ReferralItem2.PendingHeader)
            // The header count is the format argument of pending_header, e.g. count 3 fills that
            // string's placeholder with 3.
            itemView.findViewById<TextView>(R.id.count_tv).text = itemView.context.getString(R.string.pending_header, item.count)
        }
    }

    class CompletedHeaderViewHolder(itemView: View) : ReferralViewHolder(itemView) {
        override fun bind(item: ReferralItem2) {
            require(item is ReferralItem2.CompletedHeader)
            itemView.findViewById<TextView>(R.id.count_tv).text = itemView.context.getString(R.string.completed_header, item.count)
        }
    }

    class PendingReferralViewHolder(itemView: View) : ReferralViewHolder(itemView) {
        override fun bind(item: ReferralItem2) {
            require(item is ReferralItem2.PendingReferral)
            itemView.findViewById<TextView>(R.id.pending_username_tv).text = item.friend.name

            // Copying to a local val lets the null check smart-cast photoUrl for Glide.
            val photoUrl = item.friend.photoUrl
            if (photoUrl != null) {
                // Glide loads the image asynchronously and circle-crops it into the photo view.
                Glide.with(itemView).load(photoUrl)
                    .apply(RequestOptions().circleCrop())
                    .into(itemView.findViewById<ImageView>(R.id.pending_photo_iv))

                // Each branch calls hide or show on both the photo and initials views, so a
                // recycled holder does not keep the previous row's state.
                itemView.findViewById<TextView>(R.id.pending_initials_tv).hide()
                itemView.findViewById<ImageView>(R.id.pending_photo_iv).show()
            } else {
                itemView.findViewById<ImageView>(R.id.pending_photo_iv).hide()

                itemView.findViewById<TextView>(R.id.pending_initials_tv).text = item.friend.initials
                itemView.findViewById<TextView>(R.id.pending_initials_tv).show()
            }

            // BigDecimal comparison ignores scale, so 0.00 counts as zero; zero or negative
            // rewards hide the amount.
            if (item.friend.reward.amount > BigDecimal.ZERO) {
                itemView.findViewById<TextView>(R.id.pending_amount_tv).apply {
                    text = itemView.context.getString(R.string.pending_amount, item.friend.reward.formatWithCurrency(context))
                }.show()
            } else {
                itemView.findViewById<TextView>(R.id.pending_amount_tv).hide()
            }
        }
    }

    /**
     * Follows the pending holder's pattern and also sets a username line.
     */
    class CompletedReferralViewHolder(itemView: View) : ReferralViewHolder(itemView) {
        override fun bind(item: ReferralItem2) {
            require(item is ReferralItem2.CompletedReferral)
            itemView.findViewById<TextView>(R.id.completed_name_tv).text = item.friend.name

            val photoUrl = item.friend.photoUrl
            if (photoUrl != null) {
                Glide.with(itemView).load(photoUrl)
                    .apply(RequestOptions().circleCrop())
                    .into(itemView.findViewById<ImageView>(R.id.completed_photo_iv))

                itemView.findViewById<TextView>(R.id.completed_initials_tv).hide()
                itemView.findViewById<ImageView>(R.id.completed_photo_iv).show()
            } else {
                itemView.findViewById<ImageView>(R.id.completed_photo_iv).hide()

                itemView.findViewById<TextView>(R.id.completed_initials_tv).text = item.friend.initials
                itemView.findViewById<TextView>(R.id.completed_initials_tv).show()
            }

            // The username line is filled on every bind, whatever the reward.
            itemView.findViewById<TextView>(R.id.completed_username_tv).text = itemView.context.getString(R.string.completed_username, item.friend.username)

            if (item.friend.reward.amount > BigDecimal.ZERO) {
                itemView.findViewById<TextView>(R.id.completed_amount_tv).apply {
                    text = itemView.context.getString(R.string.completed_amount, item.friend.reward.formatWithCurrency(context))
                }.show()
            } else {
                itemView.findViewById<TextView>(R.id.completed_amount_tv).hide()
            }
        }
    }

    object ReferralDiffCallback : DiffUtil.ItemCallback<ReferralItem2>() {

        /**
         * Each header kind matches any header of that kind, so a count change is a content change
         * of the same row; a friend moving from pending to completed is a different row even with
         * the same id.
         */
        override fun areItemsTheSame(oldItem: ReferralItem2, newItem: ReferralItem2): Boolean {
            return when(oldItem) {
                is ReferralItem2.PendingHeader -> newItem is ReferralItem2.PendingHeader
                is ReferralItem2.CompletedHeader -> newItem is ReferralItem2.CompletedHeader
                is ReferralItem2.PendingReferral -> newItem is ReferralItem2.PendingReferral && newItem.friend.id == oldItem.friend.id
                is ReferralItem2.CompletedReferral -> newItem is ReferralItem2.CompletedReferral && newItem.friend.id == oldItem.friend.id
            }
        }

        /**
         * Data-class equality compares count or friend; for referral rows the result follows
         * ReferredFriend's equals.
         */
        override fun areContentsTheSame(oldItem: ReferralItem2, newItem: ReferralItem2): Boolean {
            return oldItem == newItem
        }

    }

}
