/*
 * Shows a list of BankDemoUrl items as inflated cards, each with its title, and passes a tapped
 * item back through a callback that the creator of the adapter supplies. Items arrive through
 * submitList, and BankDemoDiffCallback decides which rows changed.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTitleCardLayoutBinding
import io.aldefen.addmoney.remote.model.BankDemoUrl

class BankDemoAdapter(
    private val onItemClick: (BankDemoUrl) -> Unit
) : ListAdapter<BankDemoUrl, BankDemoAdapter.BankDemoViewHolder>(
    BankDemoDiffCallback
) {

    class BankDemoViewHolder(
        private val binding: ImageTitleCardLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets the title and replaces the root's click listener on every rebind, so a recycled
         * holder always reports the item it currently shows.
         */
        fun bind(
            item: BankDemoUrl,
            onItemClick: (BankDemoUrl) -> Unit
        ) {
            binding.apply {
                titleText.text = item.title
                root.setOnClickListener {
                    onItemClick(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankDemoViewHolder {
        val binding =
            ImageTitleCardLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BankDemoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BankDemoViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }
}

/**
 * Both checks use equals, so an item whose content changes counts as a removal plus an insertion
 * rather than an in-place update.
 */
private object BankDemoDiffCallback : DiffUtil.ItemCallback<BankDemoUrl>() {

    override fun areItemsTheSame(oldItem: BankDemoUrl, newItem: BankDemoUrl) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: BankDemoUrl, newItem: BankDemoUrl) =
        oldItem == newItem
}
