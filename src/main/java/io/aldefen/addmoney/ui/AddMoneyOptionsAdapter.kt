/*
 * Shows add-money options in a RecyclerView and reports taps through the callback given at
 * construction. getItemViewType maps each option object to an int tag. onCreateViewHolder turns
 * that tag into a layout binding, and onBindViewHolder attaches a click listener that passes the
 * bound option back. The diff callback compares options by equality and by their class-derived
 * value.
 */
package io.aldefen.addmoney.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DualImageCardLayoutBinding
import app.ui.binding.IconCardLayoutBinding
import app.ui.binding.ImageCardLayoutBinding
import app.ui.binding.ImageTextCardLayoutBinding

class AddMoneyOptionsAdapter(private val onItemClick: (AddMoneyOption) -> Unit) : ListAdapter<AddMoneyOption, AddMoneyOptionsAdapter.OptionViewHolder>(AddMoneyOptionsAdapter.OptionDiffCallback) {

    companion object {
        private const val CARD = 1
        private const val BANK = 2
        private const val WALLET = 3
        private const val OTHER = 4
    }

    /**
     * The when is exhaustive over the sealed hierarchy, so adding an option without a branch here
     * stops compilation.
     */
    override fun getItemViewType(position: Int): Int {
        val option = getItem(position)
        return when (option) {
            AddMoneyOption.AddMoneyOptionMethod.BankMethod -> BANK
            AddMoneyOption.AddMoneyOptionMethod.CardMethod -> CARD
            AddMoneyOption.OtherOption -> OTHER
            AddMoneyOption.AddMoneyOptionMethod.WalletMethod -> WALLET
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each tag picks a different card layout; the else branch is reached only if a tag outside
        // the four constants arrives.
        val binding = when (viewType) {
            CARD -> ImageTextCardLayoutBinding.inflate(inflater, parent, false)
            BANK -> ImageCardLayoutBinding.inflate(inflater, parent, false)
            WALLET -> IconCardLayoutBinding.inflate(inflater, parent, false)
            OTHER -> DualImageCardLayoutBinding.inflate(inflater, parent, false)
            else -> throw IllegalStateException("Unknown viewType=$viewType in AddMoneyOptionsAdapter")
        }
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    /**
     * Holds the binding as the generic ViewBinding type, so only its root is touched here and no
     * views inside the layouts are filled.
     */
    class OptionViewHolder(private val binding: androidx.viewbinding.ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AddMoneyOption, onItemClick: (AddMoneyOption) -> Unit) {

            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    /**
     * Options are singletons, so equality is identity; since each value is its own class, contents
     * match exactly when items match.
     */
    private object OptionDiffCallback : DiffUtil.ItemCallback<AddMoneyOption>() {
        override fun areItemsTheSame(oldItem: AddMoneyOption, newItem: AddMoneyOption): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AddMoneyOption, newItem: AddMoneyOption): Boolean {
            return oldItem.value == newItem.value
        }

    }
}
