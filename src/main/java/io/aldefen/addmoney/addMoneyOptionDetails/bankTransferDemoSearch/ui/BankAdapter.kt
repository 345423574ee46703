/*
 * Shows selectable banks in a RecyclerView. Each row loads the logo cropped to a circle, shows the
 * full name and abbreviation, and shades the card by selection. Taps go to the callback passed to
 * the constructor. ListAdapter diffs each submitted list with BankDiffCallback.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.ui.binding.SingleImageCardLayoutBinding
import app.ui.extensions.getColorCompat
import io.aldefen.addmoney.remote.model.Bank

class BankAdapter(
  private val onItemClick: (SelectableItem<Bank>) -> Unit
) : ListAdapter<SelectableItem<Bank>, BankAdapter.BankViewHolder>(BankDiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
    return BankViewHolder(
      SingleImageCardLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
  }

  override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
    holder.bind(getItem(position), onItemClick)
  }

  class BankViewHolder(
    private val binding: SingleImageCardLayoutBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SelectableItem<Bank>, onItemClick: (SelectableItem<Bank>) -> Unit) {
      val bank = item.data
      binding.run {
        val context = itemView.context
        // The listener is set again on every bind, so a recycled row reports its current item
        // rather than an earlier one.
        root.setOnClickListener {
          onItemClick(item)
        }

        Glide.with(context).load(bank.logo)
          .transform(CircleCrop())
          .into(iconImage)

        titleText.text = bank.fullName
        subtitleText.text = bank.abbreviation

        // Both branches set a color, so a recycled card never keeps the selected shade of a
        // previous item.
        root.setCardBackgroundColor(
          context.getColorCompat(if (item.isSelected) designsystem.R.color.obsidian_3 else designsystem.R.color.obsidian_2)
        )
      }
    }
  }

  /**
   * Both checks compare whole items by data-class equality. An item whose selection flag flips
   * therefore counts as a different item and is removed and inserted rather than updated in place.
   */
  private object BankDiffCallback : DiffUtil.ItemCallback<SelectableItem<Bank>>() {
    override fun areItemsTheSame(oldItem: SelectableItem<Bank>, newItem: SelectableItem<Bank>): Boolean {
      return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SelectableItem<Bank>, newItem: SelectableItem<Bank>): Boolean {
      return oldItem == newItem
    }
  }
}
