/*
 * Shows a list of account info rows for one add-money method and copies a row's value to the
 * clipboard when it is tapped. ListAdapter diffs each submitted list with OptionDiffCallback,
 * onCreateViewHolder inflates an image-text row, and onBindViewHolder hands the item together with
 * the adapter's fixed OptionType to the holder. The holder resolves the title resource, shows the
 * value, and attaches the click handler. That handler logs an analytics event chosen by the option
 * type, puts the value on the clipboard and shows a short toast naming the copied field.
 */
package app.addmoney3

import analytics.AnalyticsFacade
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextRowBinding
import androidx.core.content.ContextCompat

class AddMoneyOptionAdapter(
    private val addMoneyOptionType: OptionType
) : ListAdapter<AddMoneyOptionAccountInfoUiModel,
        AddMoneyOptionAdapter.OptionViewHolder>(OptionDiffCallback) {

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, addMoneyOptionType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ImageTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(binding)
    }

    class OptionViewHolder(private val binding: ImageTextRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind replaces the previous click listener, so a recycled holder always copies the
         * value of the item it currently shows.
         */
        fun bind(item: AddMoneyOptionAccountInfoUiModel, addMoneyOptionType: OptionType) {
            val context = binding.root.context
            binding.titleText.text = context.getString(item.title)
            binding.subtitleText.text = item.value

            binding.root.setOnClickListener { copyToClipboard(context, item, addMoneyOptionType) }
        }

        private fun copyToClipboard(
            context: Context,
            item: AddMoneyOptionAccountInfoUiModel,
            addMoneyOptionType: OptionType
        ) {
            // The when has no else branch, so adding an OptionType constant will not compile until
            // it is given an event name here.
            val clickEvent = when (addMoneyOptionType) {
                OptionType.BANK_TRANSFER -> "Bank Transfer Copy Clicked"
                OptionType.ZALTEVEX -> "Zaltevex Copy Clicked"
            }
            AnalyticsFacade.trackEvent(clickEvent)
            // The cast throws if the clipboard service cannot be obtained. The clip holds only
            // item.value, while the toast uses the resolved title.
            val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager
            val spy = ClipData.newPlainText("", item.value)
            clipboard.setPrimaryClip(spy)
            Toast.makeText(
                context,
                context.getString(item.title) + " is copied to clip board",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Both checks use data class equality on title and value, so any change to a row counts as a
     * removal plus an insertion, not an in-place update.
     */
    object OptionDiffCallback : DiffUtil.ItemCallback<AddMoneyOptionAccountInfoUiModel>() {
        override fun areItemsTheSame(
            oldItem: AddMoneyOptionAccountInfoUiModel,
            newItem: AddMoneyOptionAccountInfoUiModel
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: AddMoneyOptionAccountInfoUiModel,
            newItem: AddMoneyOptionAccountInfoUiModel
        ) = oldItem == newItem
    }

    companion object {
        /**
         * Selects the analytics event name used when a row is copied.
         */
        enum class OptionType {
            BANK_TRANSFER,
            ZALTEVEX
        }
    }
}
