/*
 * Renders synced member contacts as cards in a RecyclerView, along with an add-contact row and
 * plain text rows. ListAdapter diffs each submitted list with SyncedContactDiffCallback.
 * getItemViewType picks a code for each subtype, onCreateViewHolder builds the matching holder and
 * onBindViewHolder casts to it, so those three must stay in step. Contact taps go to the
 * constructor callback. The add-contact row takes its callback from its own list item and wires it
 * to both its image and its label.
 */
package contacts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.model.Contact
import app.ui.cards.MediaCardBinding
import app.ui.cards.TextItemBinding
import app.ui.list.SyncedContactListItem
import com.bumptech.glide.Glide
import contacts.R
import extensions.toInitials
import app.ui.extensions.hide
import app.ui.extensions.show

class SyncedContactListAdapter(private val onContactClickListener: (Contact) -> Unit) :
    ListAdapter<SyncedContactListItem, SyncedContactListAdapter.SyncedBaseViewHolder>(SyncedContactDiffCallback) {

    /**
     * Type codes used only to pair getItemViewType with onCreateViewHolder; an unknown code throws
     * there.
     */
    companion object {
        private const val SYNCED = 0
        private const val ADD_CONTACT = 1
        private const val TEXT_ITEM = 2
    }

    open class SyncedBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SyncedContactViewHolder(
        private val binding: MediaCardBinding,
        private val onContactClickListener: (Contact) -> Unit
    ) : SyncedBaseViewHolder(binding.root) {

        /**
         * Takes the whole list item and reads memberContact from it, whereas the other contact
         * holders receive the contact directly.
         */
        fun bind(syncedContact: SyncedContactListItem.SyncedContactItem) {
            binding.subtitle.text = syncedContact.memberContact.name
            // The username is the single format argument of the string resource.
            binding.caption.text = itemView.context.getString(
                R.string.username_handle,
                syncedContact.memberContact.username
            )
            binding.title.text = syncedContact.memberContact.name.toInitials()
            // Glide runs only for a non-null, non-empty URL, and the picture view is hidden
            // otherwise. placeholder(null) shows nothing while loading, and circleCrop clips the
            // picture to a circle.
            if (!syncedContact.memberContact.imageUrl.isNullOrEmpty()) {
                binding.syncedContactPictureIv.show()
                Glide.with(binding.syncedContactPictureIv)
                    .load(syncedContact.memberContact.imageUrl)
                    .placeholder(null)
                    .circleCrop()
                    .into(binding.syncedContactPictureIv)
            } else {
                binding.syncedContactPictureIv.hide()
            }

            // select icon
            val icon = binding.icon
            // Both branches are needed because a recycled card keeps the previous contact's icon
            // visibility.
            if (syncedContact.memberContact.isSelected) icon.show()
            else icon.hide()
            // click listener
            binding.root.setOnClickListener {
                // binding.root is the holder's itemView, so the whole card is the tap target, and
                // each bind replaces the listener so that it reports the contact now shown.
                onContactClickListener(syncedContact.memberContact)
            }
        }
    }

    class AddContactViewHolder(itemView: View) : SyncedBaseViewHolder(itemView) {

        fun bind(onAddContactClickListener: () -> Unit) {
            // The image and the label are separate tap targets, so both forward to the same
            // callback; each bind replaces both listeners.
            itemView.findViewById<ImageView>(R.id.btn_add_contact).setOnClickListener {
                onAddContactClickListener()
            }
            itemView.findViewById<TextView>(R.id.btn_add_contact_text).setOnClickListener {
                onAddContactClickListener()
            }
        }
    }

    class TextViewHolder(
        private val binding: TextItemBinding
    ) : SyncedBaseViewHolder(binding.root) {
        fun bind(item: SyncedContactListItem.TextItem) {
            binding.text.text = item.text
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Exhaustive without else, so these three branches cover every SyncedContactListItem
        // subtype, and a new subtype needs a code here and a holder below.
        return when (getItem(position)) {
            is SyncedContactListItem.SyncedContactItem -> SYNCED
            is SyncedContactListItem.AddContactItem -> ADD_CONTACT
            is SyncedContactListItem.TextItem -> TEXT_ITEM
        }
    }

    override fun onBindViewHolder(holder: SyncedBaseViewHolder, position: Int) {
        // Each cast relies on getItemViewType and onCreateViewHolder having paired this subtype
        // with this holder; otherwise a ClassCastException is thrown.
        when (val item = getItem(position)) {
            is SyncedContactListItem.SyncedContactItem -> {
                (holder as SyncedContactViewHolder).bind(item)
            }
            is SyncedContactListItem.AddContactItem -> {
                (holder as AddContactViewHolder).bind(item.onAddContactClickListener)
            }
            is SyncedContactListItem.TextItem -> {
                (holder as TextViewHolder).bind(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SyncedBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SYNCED -> {
                val binding = MediaCardBinding.inflate(inflater, parent, false)
                SyncedContactViewHolder(binding, onContactClickListener)
            }
            ADD_CONTACT -> {
                // The add-contact row is inflated as a plain view, and its views are found by id
                // at bind time rather than through a generated binding.
                val view = inflater.inflate(R.layout.synced_contact_add_contact, parent, false)
                AddContactViewHolder(view)
            }
            TEXT_ITEM -> {
                val binding = TextItemBinding.inflate(inflater, parent, false)
                TextViewHolder(binding)
            }
            else -> throw IllegalStateException("Unsupported view type: $viewType")
        }
    }

    private object SyncedContactDiffCallback : DiffUtil.ItemCallback<SyncedContactListItem>() {
        override fun areItemsTheSame(
            oldItem: SyncedContactListItem,
            newItem: SyncedContactListItem
        ): Boolean {
            return when {
                // Synced contacts match by id, so an edited contact is bound again in place rather
                // than removed and re-inserted.
                oldItem is SyncedContactListItem.SyncedContactItem && newItem is SyncedContactListItem.SyncedContactItem -> {
                    oldItem.memberContact.id == newItem.memberContact.id
                }
                // Text rows match by their text. Changing a row's text therefore makes DiffUtil
                // see a removal and an insertion, not a change. Other pairs, including the
                // add-contact row, fall back to equals.
                oldItem is SyncedContactListItem.TextItem && newItem is SyncedContactListItem.TextItem -> {
                    oldItem.text == newItem.text
                }
                else -> oldItem == newItem
            }
        }

        override fun areContentsTheSame(
            oldItem: SyncedContactListItem,
            newItem: SyncedContactListItem
        ): Boolean {
            // For rows already matched as the same item, full equals decides whether the row is
            // bound again.
            return newItem == oldItem
        }
    }
}
