/*
 * Shows a list of ChooseProfileItem entries as circular images and reports taps on them.
 * AvatarItem loads its avatar URL and DeleteItem loads a local delete icon, with a placeholder
 * while loading. Each tap passes the bound item to the click callback given to the constructor.
 * Items are matched by itemId, and only the selected flag is compared as content.
 */
package io.aldefen.profile.chooseProfilePicture.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.ImageViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import resources.R

class ProfilePictureAdapter(
    private val onAvatarClick: ((ChooseProfileItem) -> Unit)
) :
    ListAdapter<ChooseProfileItem, ProfilePictureAdapter.AvatarViewHolder>(AvatarDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val binding =
            ImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every item uses the same single-image layout, so viewType is ignored.
        return AvatarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.bind(getItem(position), onAvatarClick)
    }

    class AvatarViewHolder(private val binding: ImageViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChooseProfileItem, onAvatarClick: ((ChooseProfileItem) -> Unit)) {
            binding.image.apply {
                // Set on every bind because holders are recycled, so a reused view never keeps the
                // previous item's selected state.
                isSelected = item.selected
                Glide.with(this)
                    .load(
                        when (item) {
                            is ChooseProfileItem.AvatarItem -> item.avatar.url
                            is ChooseProfileItem.DeleteItem -> R.drawable.ic_delete_avatar
                        }
                    )
                    .placeholder(R.drawable.avatar_placeholder)
                    .transform(CircleCrop())
                    .into(this)
                // The listener is replaced on each bind, so a recycled holder reports the item it
                // shows now.
                setOnClickListener { onAvatarClick.invoke(item) }
            }
        }
    }

    object AvatarDiffCallback : DiffUtil.ItemCallback<ChooseProfileItem>() {

        override fun areItemsTheSame(
            oldItem: ChooseProfileItem,
            newItem: ChooseProfileItem
        ): Boolean {
            // itemId is the identity, so DiffUtil treats an entry with the same id as the same row
            // and can animate moves.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(
            oldItem: ChooseProfileItem,
            newItem: ChooseProfileItem
        ): Boolean {
            // Only the selected flag counts as content, so toggling selection rebinds the row.
            return oldItem.selected == newItem.selected
        }
    }
}
