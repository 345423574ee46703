/*
 * Shows LocationItem rows as single text views and reports taps through the onItemClick callback
 * given at construction. Each list given to submitList is diffed against the current one with
 * DiffCallback, so only changed rows are rebound. A row is either the single AnyLocationItem,
 * labelled from StringResources, or a Place wrapping a LocationUiModel and showing its title.
 */
package io.aldefen.cards.order_card.address.ui

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextBinding
import app.models.ui.LocationUiModel
import kotlinx.parcelize.Parcelize
import profile.flags.StringResources

class LocationAdapter(
    private val onItemClick: (LocationItem) -> Unit
) : ListAdapter<LocationAdapter.LocationItem, LocationAdapter.ViewHolder>(DiffCallback) {

    class ViewHolder(private val binding: TextBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is replaced on every bind, so a recycled view always reports the item
         * it currently shows.
         */
        fun bind(item: LocationItem, onItemClick: (LocationItem) -> Unit) {
            val context = binding.root.context
            // AnyLocationItem is an object, so this equality holds only for that one instance.
            if (item == LocationItem.AnyLocationItem) {
                binding.text.text = context.getString(StringResources.allSelectionOptions)
            } else if (item is LocationItem.Place) {
                binding.text.text = item.location.title
            }
            binding.text.setOnClickListener { onItemClick(item) }
        }
    }

    sealed class LocationItem : Parcelable {
        @Parcelize
        object AnyLocationItem : LocationItem()

        @Parcelize
        data class Place(val location: LocationUiModel) : LocationItem()
    }

    object DiffCallback : DiffUtil.ItemCallback<LocationItem>() {
        override fun areItemsTheSame(oldItem: LocationItem, newItem: LocationItem): Boolean {
            // Two Places are the same row when their location ids match, so a renamed location is
            // updated in place rather than removed and reinserted; AnyLocationItem matches only
            // itself.
            return if (oldItem is LocationItem.Place && newItem is LocationItem.Place) {
                oldItem.location.id == newItem.location.id
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: LocationItem, newItem: LocationItem): Boolean {
            // For a Place this is data-class equality on the wrapped location, so any differing
            // field triggers a rebind.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(TextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }
}
