/*
 * Shows header text rows and member contact cards in a RecyclerView, choosing one of two holder
 * kinds by item subtype. ListAdapter diffs each submitted list with MemberDiffCallback.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must map each subtype to the same
 * holder, or the casts in binding fail. Every card forwards taps to the single constructor
 * callback along with the contact it shows.
 */
package contacts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.model.Contact
import app.ui.cards.MediaCardBinding
import app.ui.cards.TextItemBinding
import app.ui.list.ContactListItem
import com.bumptech.glide.Glide
import contacts.R
import extensions.toInitials
import app.ui.extensions.hide
import app.ui.extensions.show

/**
 * Lists member contacts under header rows. The click callback accepts only Contact.AldefenContact.
 */
class MemberContactListAdapter(private val onContactClickListener: (Contact.AldefenContact) -> Unit) :
    ListAdapter<ContactListItem, MemberContactListAdapter.MemberBaseViewHolder>(MemberDiffCallback) {

    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; any other code makes
     * onCreateViewHolder throw.
     */
    companion object {
        private const val TEXT = 0
        private const val CONTACTS = 1
    }

    open class MemberBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class MemberItemViewHolder(
        private val binding: MediaCardBinding,
        private val onContactClickListener: (Contact.AldefenContact) -> Unit
    ) : MemberBaseViewHolder(binding.root) {

        fun bind(contact: Contact.AldefenContact) {
            binding.subtitle.text = contact.name
            binding.title.text = contact.name.toInitials()
            binding.caption.text = itemView.context.getString(R.string.username_handle, contact.username)
            // Replaced on every bind, so a recycled card passes the contact it now shows.
            itemView.setOnClickListener {
                onContactClickListener(contact)
            }

            // Glide loads only for a non-null, non-empty URL, and the picture view is hidden
            // otherwise. placeholder(null) shows nothing while loading, and circleCrop clips the
            // picture to a circle.
            if (!contact.imageUrl.isNullOrEmpty()) {
                binding.syncedContactPictureIv.show()
                Glide.with(binding.syncedContactPictureIv)
                    .load(contact.imageUrl)
                    .placeholder(null)
                    .circleCrop()
                    .into(binding.syncedContactPictureIv)
            } else {
                binding.syncedContactPictureIv.hide()
            }

            // Both branches run because a recycled card keeps the previous contact's icon
            // visibility.
            if (contact.isSelected) binding.icon.show()
            else binding.icon.hide()
        }
    }

    class MemberTextViewHolder(
        private val binding: TextItemBinding,
    ) : MemberBaseViewHolder(binding.root) {

        fun bind(item: ContactListItem.ContactHeaderItem) {
            binding.text.text = item.title
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Exhaustive without else, so these two branches cover every ContactListItem subtype, and
        // a new subtype must get a code here.
        return when (getItem(position)) {
            is ContactListItem.ContactHeaderItem -> TEXT
            is ContactListItem.ContactItem -> CONTACTS
        }
    }

    override fun onBindViewHolder(
        holder: MemberBaseViewHolder,
        position: Int
    ) {
        // The casts hold only while this when and getItemViewType map each subtype to the same
        // holder; otherwise a ClassCastException is thrown.
        when (val item = getItem(position)) {
            is ContactListItem.ContactHeaderItem -> {
                (holder as MemberTextViewHolder).bind(item)
            }
            is ContactListItem.ContactItem -> {
                (holder as MemberItemViewHolder).bind(item.memberContact)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TEXT -> {
                val binding = TextItemBinding.inflate(inflater, parent, false)
                MemberTextViewHolder(binding)
            }
            CONTACTS -> {
                val binding = MediaCardBinding.inflate(inflater, parent, false)
                MemberItemViewHolder(binding, onContactClickListener)
            }
            else -> throw IllegalStateException("Unsupported view type: $viewType")
        }
    }

    private object MemberDiffCallback : DiffUtil.ItemCallback<ContactListItem>() {
        /**
         * Contacts match by contact id and headers by their own id; any other pair, including a
         * header against a contact, falls back to equals.
         */
        override fun areItemsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
            return when {
                oldItem is ContactListItem.ContactItem && newItem is ContactListItem.ContactItem -> {
                    oldItem.memberContact.id == newItem.memberContact.id
                }
                oldItem is ContactListItem.ContactHeaderItem && newItem is ContactListItem.ContactHeaderItem -> {
                    oldItem.id == newItem.id
                }
                else -> oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
            // Headers compare only by title. A header that keeps id 1 and title A is therefore not
            // bound again even if its other fields differ. Contacts use full equals, so a change
            // such as selection, when equals covers it, binds the card again.
            return when {
                oldItem is ContactListItem.ContactHeaderItem && newItem is ContactListItem.ContactHeaderItem -> {
                    oldItem.title == newItem.title
                }
                else -> newItem == oldItem
            }
        }
    }
}
