/*
 * Shows the chosen payment recipients in a RecyclerView, with a summary layout for a single
 * recipient and a grid layout when there are several. ListAdapter diffs each submitted list with
 * ContactDiffCallback, and onBindViewHolder hands every item and the click callback to its holder.
 * The sealed holder base fills the shared title, badge, photo and initials roles from the contact
 * kind, loading a circle-cropped image with Glide when a URL is present. Each subclass maps those
 * roles onto its own binding views and then sets layout-specific extras: the amount and a warning
 * icon in the grid, and a footnote and subtitle in the summary.
 */
package io.aldefen.payments.confirm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.contacts.model.Contact
import app.ui.binding2.ScreenGridBinding
import app.ui.binding2.SummaryBinding
import extensions.toInitials
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem.SelectedContact
import app.money.MonetaryValueFormatter
import resources.ColorRes
import resources.StringRes
import extensions.context
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide
import app.ui.extensions.show

/**
 * Apart from the list that ListAdapter keeps, the adapter's only state is the click callback,
 * which every holder receives on each bind.
 */
class SelectContactAdapter(
    private val onItemClick: (SelectedContact) -> Unit
) : ListAdapter<SelectedContact, SelectContactAdapter.ContactViewHolder<*>>(
    ContactDiffCallback
) {
    /**
     * The layout is picked from the list size through the view type. A
     * single recipient gets the summary layout, and several get the grid layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (itemCount == 1) VIEW_TYPE_SUMMARY else VIEW_TYPE_GRID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder<*> {
        // View types come only from getItemViewType, so any value other than VIEW_TYPE_SUMMARY
        // produces a grid holder.
        return if (viewType == VIEW_TYPE_SUMMARY) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = SummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ContactSectionViewHolder(binding)
        } else {
            val binding =
                ScreenGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ContactItemViewHolder(binding)
        }
    }

    /**
     * These values only need to differ from each other, since they are compared only in
     * onCreateViewHolder.
     */
    private companion object {
        const val VIEW_TYPE_GRID = 0
        const val VIEW_TYPE_SUMMARY = 1
    }

    override fun onBindViewHolder(holder: ContactViewHolder<*>, position: Int) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    /**
     * The type parameter lets each subclass narrow binding through its override, while the base
     * class reads only binding.root and binding.context.
     */
    sealed class ContactViewHolder<BINDING : ViewBinding>(protected open val binding: BINDING) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The subclasses implement these roles as getters over their binding, so the shared bind
         * writes to whichever views a layout assigns to each role.
         */
        protected abstract val titleView: TextView
        protected abstract val initialsView: TextView
        protected abstract val photoView: ImageView
        protected abstract val badgeView: ImageView

        /**
         * Subclasses call this first and then set their own extra views.
         */
        open fun bind(item: SelectedContact, onItemClick: (SelectedContact) -> Unit) {
            with(binding.root) {
                // The listener is set again on every bind and replaces the earlier one, so a
                // recycled view reports its current item.
                setOnClickListener {
                    onItemClick(item)
                }
            }
            // Every branch sets the visibility of both photoView and initialsView, so a recycled
            // holder doesn't keep the previous contact's photo or initials.
            when (val contact = item.contact) {
                is Contact.AldefenContact -> {
                    titleView.text = contact.name
                    badgeView.show()
                    // A null or blank URL falls back to initials built from the name.
                    if (!contact.imageUrl.isNullOrBlank()) {
                        Glide.with(binding.context)
                            .load(contact.imageUrl).apply(RequestOptions().circleCrop()).into(photoView)
                        photoView.show()
                        initialsView.hide()
                    } else {
                        initialsView.text = contact.name.toInitials()
                        initialsView.show()
                        photoView.hide()
                    }
                }
                is Contact.RemoteAldefenContact -> {
                    titleView.text = contact.name
                    badgeView.show()
                    if (!contact.imageUrl.isNullOrBlank()) {
                        Glide.with(binding.context)
                            .load(contact.imageUrl)
                            .apply(RequestOptions().circleCrop())
                            .into(photoView)
                        photoView.show()
                        initialsView.hide()
                    } else {
                        // Unlike AldefenContact, the initials here come from the username rather
                        // than the display name.
                        initialsView.text = contact.username.toInitials()
                        initialsView.show()
                        photoView.hide()
                    }
                }
                is Contact.LocalContact -> {
                    // Local contacts get no badge and no photo, only initials from the name.
                    titleView.text = contact.name
                    badgeView.hide()
                    initialsView.text = contact.name.toInitials()
                    initialsView.show()
                    photoView.hide()
                }
            }
        }
    }

    class ContactItemViewHolder(
        override val binding: ScreenGridBinding
    ) : ContactViewHolder<ScreenGridBinding>(binding) {

        /**
         * In the grid layout the detailText view carries the initials, and dateText carries the
         * amount.
         */
        override val titleView: TextView get() = binding.caption

        override val initialsView: TextView get() = binding.detailText

        override val photoView: ImageView get() = binding.mainImage

        override val badgeView: ImageView get() = binding.statusImage

        override fun bind(item: SelectedContact, onItemClick: (SelectedContact) -> Unit) {
            super.bind(item, onItemClick)
            // The amount is formatted with its currency, using the item view's context.
            binding.dateText.text = MonetaryValueFormatter.formatWithCurrency(item.amount, binding.context)
            // The warning icon shows for every contact type except AldefenContact.
            when(item.contact) {
                is Contact.LocalContact -> binding.endImage.visibility = View.VISIBLE
                is Contact.RemoteAldefenContact -> binding.endImage.visibility = View.VISIBLE
                is Contact.AldefenContact -> binding.endImage.visibility = View.GONE
            }

        }
    }

    class ContactSectionViewHolder(
        override val binding: SummaryBinding
    ) : ContactViewHolder<SummaryBinding>(binding) {

        override val titleView: TextView get() = binding.titleView

        /**
         * In the summary layout amountView carries the initials, and this holder sets no amount.
         */
        override val initialsView: TextView get() = binding.amountView

        override val photoView: ImageView get() = binding.leftIcon

        override val badgeView: ImageView get() = binding.rightIcon

        override fun bind(item: SelectedContact, onItemClick: (SelectedContact) -> Unit) {
            super.bind(item, onItemClick)
            binding.footnoteView.apply {
                // Only local and remote contacts get a footnote. For AldefenContact the text is left
                // as it was and the view is hidden.
                val (stringRes, visibility) = when (item.contact) {
                    is Contact.LocalContact -> StringRes.localContactNote to true
                    is Contact.RemoteAldefenContact -> StringRes.remoteContactNote to true
                    is Contact.AldefenContact -> null to false
                }
                stringRes?.let { text = context.getString(it) }
                // GONE rather than INVISIBLE, so the hidden footnote takes no space.
                this.visibility = if (visibility) View.VISIBLE else View.GONE
            }
            binding.subtitleView.run {
                // Local contacts show their phone number. Both Aldefen kinds show the formatted
                // username in the username color.
                val (text, textColorRes) = when (val contact = item.contact) {
                    is Contact.LocalContact -> contact.phoneNumber to ColorRes.phoneNumberText
                    is Contact.RemoteAldefenContact -> context.getString(
                        StringRes.usernameFormat,
                        contact.username
                    ) to ColorRes.usernameText
                    is Contact.AldefenContact -> context.getString(
                        StringRes.usernameFormat,
                        contact.username
                    ) to ColorRes.usernameText
                }
                // The local text shadows the TextView property, so the property is written through
                // this.
                this.text = text
                // getColorCompat turns the color resource into a color value using the view's
                // context.
                setTextColor(context.getColorCompat(textColorRes))
            }

        }
    }

    object ContactDiffCallback : DiffUtil.ItemCallback<SelectedContact>() {
        /**
         * Identity is only the contact id, so the same contact with a new amount counts as a
         * content change and its row is rebound in place rather than removed and inserted.
         */
        override fun areItemsTheSame(
            oldItem: SelectedContact,
            newItem: SelectedContact
        ): Boolean = oldItem.contact.id == newItem.contact.id

        /**
         * Uses the equality of SelectedContact, so any difference it detects makes DiffUtil rebind
         * that row.
         */
        override fun areContentsTheSame(
            oldItem: SelectedContact,
            newItem: SelectedContact
        ): Boolean = oldItem == newItem
    }
}
