/*
 * Renders ReceivedP2PRequestItem rows in a ListAdapter that uses DiffUtil. Each row is bound by
 * the base RequestViewHolder's bind, which also receives the click callback. The nested holder
 * only supplies the base class's abstract view and colour properties from the inflated binding.
 */
package io.aldefen.home.p2pRequests.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.home.bindings.P2pRequestItemBinding
import app.feed.mapper.HomeItem.ReceivedP2PRequestItem
import io.aldefen.home.R
import request.RequestViewHolder as BaseRequestViewHolder

internal class RequestsAdapter(private val onItemClick: (ReceivedP2PRequestItem) -> Unit) :
    ListAdapter<ReceivedP2PRequestItem, BaseRequestViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRequestViewHolder =
        RequestViewHolder(
            P2pRequestItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BaseRequestViewHolder, position: Int) {
        // The click callback is passed again on every bind, so the recycled holder uses the
        // current item.
        holder.bind(getItem(position), onItemClick)
    }

    /**
     * Maps each binding view onto the property the base holder reads; statusText is backed by the
     * initials view.
     */
    class RequestViewHolder(binding: P2pRequestItemBinding) : BaseRequestViewHolder(binding.root) {

        override val colorRes = R.color.marine_0201
        override val nameView: TextView = binding.p2pRequestItemTitle
        override val amountView: TextView = binding.p2pRequestItemValue
        override val statusIcon: ImageView = binding.p2pRequestPendingIv
        override val statusText: TextView = binding.p2pRequestUserInitialsTv
        override val avatarView: ImageView = binding.p2pRequestUserPhotoIv
    }

    private object DiffCallback : DiffUtil.ItemCallback<ReceivedP2PRequestItem>() {
        override fun areItemsTheSame(
            oldItem: ReceivedP2PRequestItem,
            newItem: ReceivedP2PRequestItem
        ): Boolean {
            // Identity uses full equality, so any change to an item makes DiffUtil treat it as a
            // removal plus an insertion.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ReceivedP2PRequestItem,
            newItem: ReceivedP2PRequestItem
        ): Boolean {
            // DiffUtil calls this only for pairs that areItemsTheSame matched, and here it
            // compares value alone.
            return oldItem.value == newItem.value
        }
    }
}
