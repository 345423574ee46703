/*
 * Feeds a RecyclerView with a mixed list of header rows, local contacts, member contacts and a
 * permission-required row, each drawn by its own view holder. ListAdapter diffs each submitted
 * list with ContactDiffCallback. It then asks getItemViewType for a type code, onCreateViewHolder
 * for a holder built for that code, and onBindViewHolder to fill it. Those three must agree on the
 * code-to-holder mapping, because binding casts the holder without checking. Taps on both kinds of
 * contact row go to the one callback given to the constructor, while the permission row takes its
 * callback from its own list item.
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
import app.ui.list.ListItem
import app.ui.list.LocalContactItem
import app.ui.list.AldefenContactItem
import com.bumptech.glide.Glide
import io.aldefen.R
import extensions.toInitials
import app.ui.extensions.hide
import app.ui.extensions.show

/**
 * The click callback is shared by every contact holder this adapter creates and receives the bound
 * contact, local or member.
 */
open class ContactListAdapter(private val onContactClickListener: (Contact) -> Unit) :
    ListAdapter<ListItem, ContactListAdapter.BaseViewHolder>(ContactDiffCallback) {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the values
     * only need to be distinct, and any other code makes onCreateViewHolder throw.
     */
    companion object {
        private const val HEADER = 0
        private const val LOCAL_CONTACT = 1
        private const val MEMBER_CONTACT = 2
        private const val PERMISSION_REQUIRED = 3
    }

    /**
     * Common supertype that lets one adapter hold four unrelated holder kinds; it adds nothing to
     * RecyclerView.ViewHolder.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bind(item: ListItem.HeaderItem) {
            // requireViewById throws if the inflated header layout has no view with this id.
            itemView.requireViewById<TextView>(R.id.text).text = item.title
        }
    }

    class LocalContactViewHolder(itemView: View,  private val onContactClickListener: (Contact) -> Unit) :
        BaseViewHolder(itemView) {

        fun bind(localContact: Contact.LocalContact) {
            itemView.requireViewById<TextView>(R.id.c_name).text = localContact.name
            itemView.requireViewById<TextView>(R.id.c_display_name).text = localContact.name.toInitials()
            itemView.requireViewById<TextView>(R.id.c_phone_number).text = localContact.phoneNumber
            // Set again on every bind, so a recycled row reports the contact it now shows, not the
            // one it showed before.
            itemView.setOnClickListener {
                onContactClickListener(localContact)
            }
            // select icon
            val icon = itemView.requireViewById<ImageView>(R.id.icon)
            // Both branches are needed because a recycled row keeps the icon visibility left by
            // its previous contact.
            if (localContact.isSelected) icon.show()
            else icon.hide()
        }
    }

    class MemberContactViewHolder(private val binding: MediaCardBinding,
                                 private val onContactClickListener: (Contact) -> Unit) : BaseViewHolder(binding.root) {

       fun bind( aldefenContact: Contact.AldefenContact) {
            binding.subtitle.text = aldefenContact.name
            binding.title.text = aldefenContact.name.toInitials()
            // The username is the single format argument of the string resource.
            binding.text.text = itemView.context.getString(R.string.username_handle, aldefenContact.username)
            // Glide loads only for a non-null, non-empty URL, and the image view is hidden
            // otherwise. placeholder(null) leaves the view without an interim drawable while
            // loading, and circleCrop clips the result to a circle.
            if (!aldefenContact.imageUrl.isNullOrEmpty()) {
                binding.image.show()
               Glide.with(binding.image)
                    .load(aldefenContact.imageUrl)
                    .placeholder(null)
                    .circleCrop()
                    .into(binding.image)
            } else {
                binding.image.hide()
            }

            // select icon
            if (aldefenContact.isSelected) binding.icon.show()
            else binding.icon.hide()
            // click listener
            itemView.setOnClickListener {
                onContactClickListener(aldefenContact)
            }
        }
    }

    class EnableViewHolder(itemView: View) : BaseViewHolder(itemView) {

        fun bind(onEnableClickListener: () -> Unit) {
            itemView.setOnClickListener { onEnableClickListener() }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so the compiler requires it to cover every subtype of
        // ListItem, and a new subtype must get a code here.
        return when (getItem(position)) {
            is ListItem.HeaderItem -> HEADER
            is LocalContactItem -> LOCAL_CONTACT
            is AldefenContactItem -> MEMBER_CONTACT
            is ListItem.PermissionRequiredItem -> PERMISSION_REQUIRED
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each cast holds only while onCreateViewHolder built this holder for the code
        // getItemViewType returned for the same item; a mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is ListItem.HeaderItem -> {
                (holder as HeaderViewHolder).bind(item)
            }
            is LocalContactItem -> {
                (holder as LocalContactViewHolder).bind(item.localContact)
            }
            is AldefenContactItem -> {
                (holder as MemberContactViewHolder).bind(item.memberContact)
            }

            is ListItem.PermissionRequiredItem -> {
                (holder as EnableViewHolder).bind(item.onEnableClickListener)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER -> {
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is still passed so the row's layout params are resolved against it.
                val binding = inflater.inflate(R.layout.item_list_header_text, parent, false)
                HeaderViewHolder(binding)
            }
            LOCAL_CONTACT -> {
                val binding =
                    inflater.inflate(R.layout.contacts_list_item, parent, false)
                LocalContactViewHolder(binding, onContactClickListener)
            }
            MEMBER_CONTACT -> {
                // Member rows use the generated view binding, while local rows look up their views
                // by id on each bind.
                val binding = MediaCardBinding.inflate(inflater, parent, false)
                MemberContactViewHolder(binding, onContactClickListener)
            }
            PERMISSION_REQUIRED -> {
                val binding = inflater.inflate(R.layout.item_permission_required, parent, false)
                EnableViewHolder(binding)
            }
            else -> throw IllegalStateException("Unsupported view type: $viewType")
        }
    }

    private object ContactDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Decides row identity for moves and in-place changes. Contacts match on their id, so a
         * contact with id 7 whose name changes stays the same row and is only bound again. Headers
         * match on their own id. Every other pair, including the permission row and pairs of
         * different kinds, falls back to equals.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return when {
                oldItem is LocalContactItem && newItem is LocalContactItem -> {
                    oldItem.localContact.id == newItem.localContact.id
                }
                oldItem is AldefenContactItem && newItem is AldefenContactItem -> {
                    oldItem.memberContact.id == newItem.memberContact.id
                }
                oldItem is ListItem.HeaderItem && newItem is ListItem.HeaderItem -> {
                    oldItem.id == newItem.id
                }
                else -> oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // Any difference under equals, such as a toggled isSelected if equals covers it, makes
            // DiffUtil report a change, so the row is bound again.
            return newItem == oldItem
        }
    }
}
