package io.aldefen.profile.personal_details.address.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.TextViewBinding
import app.models.ui.LocationUiModel

/**
 * Shows each location's title. onItemClick receives the item bound to the tapped row.
 */
class AddressAdapter(private val onItemClick: (LocationUiModel) -> Unit) :
    ListAdapter<LocationUiModel, AddressAdapter.ViewHolder>(DiffCallback) {

    /**
     * Called when RecyclerView needs a new [ViewHolder] of the given type to represent
     * an item.
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     * The new ViewHolder will be used to display items of the adapter using
     * [onBindViewHolder]. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary [View.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see getItemViewType
     * @see onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself. The parent is still
        // passed so layout params resolve.
        val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the [ViewHolder.itemView] to reflect the item at the given
     * position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads the most recently submitted list, so after a filter the position indexes
        // the filtered list.
        holder.bind(getItem(position), onItemClick)
    }

    class ViewHolder(private val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LocationUiModel, onItemClick: (LocationUiModel) -> Unit) {
            binding.text.apply {
                text = item.title
                // The listener is replaced on every bind, so a recycled row reports its current
                // item rather than the one it showed before.
                setOnClickListener(onItemClicked(onItemClick, item))

            }
        }

        private fun onItemClicked(
            onItemClick: (LocationUiModel) -> Unit,
            item: LocationUiModel,
        ): (View) -> Unit = {
            onItemClick(item)
        }
    }

    /**
     * a requires full equality and b compares only id. Two models with id 5 but different titles
     * pass b and fail a.
     */
    object DiffCallback : DiffUtil.ItemCallback<LocationUiModel>() {
        override fun areContentsTheSame(oldItem: LocationUiModel, newItem: LocationUiModel): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: LocationUiModel, newItem: LocationUiModel): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
