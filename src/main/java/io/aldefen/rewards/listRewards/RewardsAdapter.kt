/*
 * Shows a list of rewards in a RecyclerView. The adapter inflates one item binding per row, the
 * view holder fills that row from a RewardRaw, and the diff callback tells DiffUtil which rows to
 * keep, move or rebind when a new list is submitted. A click on a row passes the reward bound to
 * that row to the listener given to the adapter. Binding throws for UNSPECIFIED rewards, so lists
 * must be filtered before they are submitted.
 */
package io.aldefen.rewards.listRewards

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemRewardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import extensions.daysFromToday
import io.aldefen.rewards.data.RewardRaw
import io.aldefen.rewards.data.UnlockState as RewardStatus
import io.aldefen.rewards.data.UnlockRule
import resources.ColorResources
import app.ui.extensions.getQuantityDays as formatDays
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide
import app.ui.extensions.show

class RewardsAdapter(
    private val onClickListener: ((RewardRaw) -> Unit)
) : ListAdapter<RewardRaw, RewardViewHolder>(RewardDiffCallback) {

    /**
     * Each row is inflated without being attached to the parent, so the RecyclerView can attach it
     * itself, and every holder shares the one listener instance.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = RewardViewHolder(
        binding = ItemRewardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),
        onClickListener = onClickListener
    )

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

class RewardViewHolder(
    private val binding: ItemRewardBinding,
    private val onClickListener: ((RewardRaw) -> Unit)
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(reward: RewardRaw) {
        // The listener is set on each bind, not when the holder is created, so a recycled row
        // reports the reward it shows now and not one it showed before.
        binding.root.setOnClickListener { onClickListener(reward) }
        with(binding) {
            val overlay = overlay
            // Holders are reused, so each branch sets the icon and overlay visibility itself;
            // without that a row would keep the overlay or icon of the last reward it showed.
            // Locked rewards get a more opaque overlay (0.75) than active ones (0.5).
            when (reward.state) {
                RewardStatus.ACTIVE -> {
                    stateLogo.apply {
                        setImageResource(ColorResources.activeStateIcon)
                        show()
                    }
                    overlay.show()
                    overlay.alpha = 0.5f
                }
                RewardStatus.LOCKED -> {
                    stateLogo.apply {
                        setImageResource(ColorResources.lockedStateIcon)
                        show()
                    }
                    overlay.show()
                    overlay.alpha = 0.75f
                }
                RewardStatus.UNLOCKED -> {
                    stateLogo.hide()
                    overlay.hide()
                }
                RewardStatus.UNSPECIFIED -> throw IllegalStateException(
                    "cannot render reward with \"${reward.state.name}\" state"
                )
            }
            Glide
                .with(root.context)
                .load(reward.logoUrl)
                .placeholder(root.context.getDrawableCompat(ColorResources.placeholder))
                .transform(CircleCrop())
                .into(rewardImage)
            title.text = reward.merchantName
            description.text = reward.shortDescription
            // A single empty state set matches every view state, so the one parsed color applies
            // in any state. Color.parseColor throws IllegalArgumentException for a string it
            // cannot parse.
            accent.backgroundTintList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(Color.parseColor(reward.accentColor))
            )
            // The expiry date becomes a day count from today, which the context extension then
            // formats.
            expiry.text = root.context.formatDays(
                reward.expiryDate.toLocalDate().daysFromToday()
            )
        }
    }
}

private object RewardDiffCallback : DiffUtil.ItemCallback<RewardRaw>() {

    override fun areItemsTheSame(oldItem: RewardRaw, newItem: RewardRaw): Boolean {
        // Identity is the id alone, so a reward that keeps its id but changes its fields stays the
        // same row and goes on to the content check.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RewardRaw, newItem: RewardRaw): Boolean {
        // An empty or null rules list gives a null rule, which
        // matches neither branch, so those rewards always count as changed.
        val oldRule = oldItem.unlockRules?.firstOrNull()
        val newRule = newItem.unlockRules?.firstOrNull()
        // Progress matches only when both first rules are the same kind with equal progress. For
        // example, a count rule at 3 against an amount rule, or against a count rule at 4, gives
        // false.
        val progressTheSame =
            (oldRule is UnlockRule.CountRule && newRule is UnlockRule.CountRule && oldRule.currentCount == newRule.currentCount) ||
                (oldRule is UnlockRule.AmountRule && newRule is UnlockRule.AmountRule && oldRule.currentAmount == newRule.currentAmount)

        if (!progressTheSame) return false

        // Title, description, image, color and expiry are compared too, so a change to only those
        // fields rebinds the row.
        return oldItem.state == newItem.state &&
            oldItem.merchantName == newItem.merchantName &&
            oldItem.shortDescription == newItem.shortDescription &&
            oldItem.logoUrl == newItem.logoUrl &&
            oldItem.accentColor == newItem.accentColor &&
            oldItem.expiryDate == newItem.expiryDate
    }
}
