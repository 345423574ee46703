/*
 * Binds transfer items to DetailsBinding rows, showing initials, the peer's name, an optional
 * expiry label and the formatted amount. ListAdapter compares each submitted list against the
 * previous one using ItemDiffCallback and rebinds only the rows it reports as new or changed, so
 * callers replace the data with submitList and never touch rows directly.
 */
package io.aldefen.payments.braleRio.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.DetailsBinding
import extensions.toInitials
import app.money.MonetaryValueFormatter
import res.R

class BraleRioTransfersAdapter :
    ListAdapter<BraleRioUiItem, BraleRioTransfersAdapter.ItemViewHolder>(
        ItemDiffCallback
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            DetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ItemViewHolder(private val binding: DetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BraleRioUiItem) {
            val context = itemView.context
            binding.textView.text = item.peerPrimaryDisplayName.toInitials()
            binding.valueView.text = item.peerPrimaryDisplayName
            // A null daysUntilExpiry sets the label to an empty string so a recycled row does not
            // keep the previous item's text; with 3, the plural for quantity 3 is formatted with 3
            // and placed into days_until_expiry.
            binding.labelView.text = if (item.daysUntilExpiry != null) context.getString(
                R.string.days_until_expiry,
                context.resources.getQuantityString(
                    R.plurals.days,
                    item.daysUntilExpiry,
                    item.daysUntilExpiry
                ))
            else ""
            binding.captionView.text = MonetaryValueFormatter.formatWithCurrency(item.amount, context)
        }
    }

    /**
     * Rows are matched by full equality, which covers all four fields of BraleRioUiItem.
     */
    private object ItemDiffCallback : DiffUtil.ItemCallback<BraleRioUiItem>() {
        /**
         * Because identity is full equality, a change to any field, such as the amount, makes
         * DiffUtil treat the row as removed and a new one inserted rather than updated.
         */
        override fun areItemsTheSame(oldItem: BraleRioUiItem, newItem: BraleRioUiItem): Boolean =
            newItem == oldItem

        /**
         * Called only after areItemsTheSame has returned true, and at that point the ids already
         * match.
         */
        override fun areContentsTheSame(
            oldItem: BraleRioUiItem,
            newItem: BraleRioUiItem
        ): Boolean =
            newItem.transferId == oldItem.transferId
    }

}
