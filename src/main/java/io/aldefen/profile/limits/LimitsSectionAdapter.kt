/*
 * Displays limit sections in a RecyclerView, with one TextProgressBinding row per
 * LimitsSectionRaw. The view holder writes the title, the optional description and subtitle, the
 * remaining amount in the limit's currency and a progress bar for the share still left. The diff
 * callback compares whole sections.
 */
package io.aldefen.profile.limits

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.TextProgressBinding
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.profile.data.remote.LimitsSectionRaw
import app.money.formatWithCurrency
import app.ui.extensions.hide as gone
import app.ui.extensions.show

class LimitsSectionAdapter :
    ListAdapter<LimitsSectionRaw, LimitsSectionAdapter
    .LimitsSectionViewHolder>(LimitsSectionDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LimitsSectionViewHolder(
            TextProgressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: LimitsSectionViewHolder, position: Int) {
        val section = getItem(position)
        holder.bind(section)
    }

    class LimitsSectionViewHolder(private val binding: TextProgressBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LimitsSectionRaw) {
            binding.apply {
                val context = root.context
                title.text = item.sectionTitle
                // Null and empty descriptions both hide the amount view, and the subtitle below
                // follows the same rule.
                if (!item.sectionLimit.description.isNullOrEmpty()) {
                    amount.text = item.sectionLimit.description
                    amount.show()
                } else {
                    amount.gone()
                }

                // Remaining is the limit minus totalSpent, shown in the limit's currency: a limit
                // of 1000 with 250 spent gives 750, and the progress bar below then gets (1 -
                // 250/1000) * 100 = 75.
                label.text = formatWithCurrency(
                    MonetaryValue(
                        item.sectionLimit.limit.amount.minus(item.sectionLimit.totalSpent.amount),
                        item.sectionLimit.limit.currency
                    ),
                    context
                )

                // Share of the limit that is still left, in percent
                progressBar.progress =
                    ((1 - (item.sectionLimit.totalSpent.amount.toFloat() / item.sectionLimit.limit.amount.toFloat())) * 100).toInt()

                if (!item.sectionLimit.subtitle.isNullOrEmpty()) {
                    subtitle.text = item.sectionLimit.subtitle
                    subtitle.show()
                } else {
                    subtitle.gone()
                }

            }

        }

    }

    object LimitsSectionDiffCallback : DiffUtil.ItemCallback<LimitsSectionRaw>() {
        /**
         * Both checks use full equality, so a section whose fields change is treated as a removed
         * item plus an inserted one, not as an in-place update.
         */
        override fun areItemsTheSame(
            oldItem: LimitsSectionRaw,
            newItem: LimitsSectionRaw
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: LimitsSectionRaw,
            newItem: LimitsSectionRaw
        ): Boolean = oldItem == newItem

    }
}
