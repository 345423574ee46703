/*
 * Shows received peer-to-peer requests and a title row in a RecyclerView, choosing a layout from
 * each item's HomeItem subtype. getItemViewType maps an item to a view-type code,
 * onCreateViewHolder inflates the binding for that code, and onBindViewHolder passes the item and
 * its click callback to the holder. List updates go through ListAdapter, which diffs the old and
 * new lists with P2PRequestDiffCallback.
 */
package home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.feed.mapper.HomeItem
import app.home.bindings.P2pRequestItemBinding
import app.home.bindings.ViewAllBinding
import app.ui.extensions.hide
import app.ui.extensions.show
import io.aldefen.home.StringRes
import request.RequestViewHolder

internal class P2PRequestsAdapter(
    private val onReceivedP2PRequestClick: (HomeItem.ReceivedP2PRequestItem) -> Unit,
    private val onViewAllClicked: () -> Unit
) : ListAdapter<HomeItem, RecyclerView.ViewHolder>(P2PRequestDiffCallback) {

    object P2PRequestDiffCallback : DiffUtil.ItemCallback<HomeItem>() {
        override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean = oldItem == newItem
        /**
         * Identity comes from each item's value property, so items with equal value count as the
         * same row. Such rows are then checked for content changes by full equality.
         */
        override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean = oldItem.value == newItem.value
    }

    companion object {
        /**
         * Both codes must stay distinct, because getItemViewType and onCreateViewHolder branch on
         * them.
         */
        private const val P2P_REQUEST_ITEM_VIEW_TYPE = 2
        private const val VIEW_ALL_ITEM_VIEW_TYPE = 1
    }

    /**
     * The when has no else branch, so it must cover every HomeItem subtype. A new subtype needs a
     * code here and a case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is HomeItem.ReceivedP2PRequestItem -> P2P_REQUEST_ITEM_VIEW_TYPE
        is HomeItem.TitleItem -> VIEW_ALL_ITEM_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A holder and item whose types don't match are left unbound, and no error is raised.
        when {
            holder is P2PRequestViewHolder && item is HomeItem.ReceivedP2PRequestItem ->
                holder.bind(item, onReceivedP2PRequestClick)
            holder is ViewAllViewHolder && item is HomeItem.TitleItem ->
                holder.bind(item, onViewAllClicked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_ALL_ITEM_VIEW_TYPE -> {
                // attachToParent is false because RecyclerView adds the view itself.
                val binding = ViewAllBinding.inflate(layoutInflater, parent, false)
                ViewAllViewHolder(binding)
            }

            P2P_REQUEST_ITEM_VIEW_TYPE -> {
                val binding = P2pRequestItemBinding.inflate(layoutInflater, parent, false)
                P2PRequestViewHolder(binding)
            }

            else -> error("Unknown view type: $viewType")
        }
    }

    internal class ViewAllViewHolder(private val binding: ViewAllBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeItem.TitleItem, onViewAllClicked: () -> Unit) {
            binding.titleView.apply {
                // Only visibility depends on showViewAll. The text and click listener are set
                // either way, so a recycled row always carries current values.
                if (item.showViewAll) show() else hide()
                text = itemView.context.getString(StringRes.view_all_requests, item.p2pRequestsCount)
                setOnClickListener { onViewAllClicked() }
            }
        }
    }

    /**
     * Maps the binding's views onto the RequestViewHolder properties. statusText is backed by the
     * initials text view, and statusIcon by the pending icon.
     */
    class P2PRequestViewHolder(binding: P2pRequestItemBinding) : RequestViewHolder(binding.root) {
        private val pendingIconView: ImageView = binding.p2pRequestPendingIv
        private val titleView: TextView = binding.p2pRequestItemTitle
        private val userPhotoView: ImageView = binding.p2pRequestUserPhotoIv
        private val initialsView: TextView = binding.p2pRequestUserInitialsTv
        private val valueView: TextView = binding.p2pRequestItemValue
        override val nameView: TextView
            get() = titleView
        override val amountView: TextView
            get() = valueView
        override val statusIcon: ImageView
            get() = pendingIconView
        override val statusText: TextView
            get() = initialsView
        override val avatarView: ImageView
            get() = userPhotoView
    }
}
