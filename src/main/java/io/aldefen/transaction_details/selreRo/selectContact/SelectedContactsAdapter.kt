/*
 * Displays the contacts chosen for a split as rows showing each contact's name, picture or
 * initials, and its share as a currency string. The ListAdapter diffs submitted lists with
 * SelectedContactDiffCallback, and tapping a row's right icon passes that row's contact to the
 * deselect callback. SelectedContact pairs a contact with its amount and can be written to a
 * Parcel.
 */
package io.aldefen.transaction_details.selreRo.selectContact

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ImageTextBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.contacts.model.Contact
import extensions.toInitials
import io.aldefen.monetary_value.MonetaryValue
import app.money.MonetaryValueFormatter
import views.hideView as hide
import views.showView as show

/**
 * SelectedContactsAdapter
 * @property deselectContactClickListener Function that is invoked when the user deselects the contact
 */
class SelectedContactsAdapter(
        private val deselectContactClickListener: (Contact) -> Unit) : ListAdapter<SelectedContactsAdapter.SelectedContact, SelectedContactsAdapter.SelectedContactsViewHolder>(SelectedContactDiffCallback) {
    object SelectedContactDiffCallback : DiffUtil.ItemCallback<SelectedContact>() {
        override fun areItemsTheSame(oldItem: SelectedContact, newItem: SelectedContact): Boolean {
            // Rows count as the same item when their contact ids match, so a changed amount for
            // one contact updates that row instead of removing and re-adding it.
            return oldItem.contact.id == newItem.contact.id
        }

        override fun areContentsTheSame(oldItem: SelectedContact, newItem: SelectedContact): Boolean {
            return oldItem == newItem
        }
    }

    data class SelectedContact(
            val contact: Contact,
            var amount: MonetaryValue
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the contact first and the amount second, and createFromParcel must read them back
         * in this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(contact, flags)
            out.writeParcelable(amount, flags)
        }

        companion object CREATOR : Parcelable.Creator<SelectedContact> {
            /**
             * Reads the contact and then the amount with this class's loader. The non-null
             * assertion throws if either value was written as null.
             */
            override fun createFromParcel(parcel: Parcel): SelectedContact {
                return SelectedContact(
                        parcel.readParcelable(SelectedContact::class.java.classLoader)!!,
                        parcel.readParcelable(SelectedContact::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<SelectedContact?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedContactsViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding = ImageTextBinding.inflate(inflater, parent, false)

        return SelectedContactsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectedContactsViewHolder, position: Int) {
        holder.bind(getItem(position), deselectContactClickListener)
    }

    data class SelectedContactsViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectedContact, deselectContactClickListener: (Contact) -> Unit) {
            val context = binding.root.context
            val contact = item.contact
            // Initials are shown on every bind because holders are recycled, and a previous remote
            // contact with a photo may have hidden them.
            show(binding.contactInitialsTv)
            when (contact) {
                is Contact.AldefenContact -> {
                    // The initials stay visible under the photo here. The circle-cropped image is
                    // loaded and shown only when the URL is non-blank, and otherwise the photo
                    // view is hidden.
                    val initials = contact.name.toInitials()
                    val profilePic = contact.imageUrl
                    val title = contact.name

                    binding.valueText.text = title
                    hide(binding.contactWarningIv)
                    binding.contactInitialsTv.text = initials
                    if (profilePic.isNullOrBlank()) {
                        hide(binding.contactPhotoIv)
                    } else {
                        val requestOptions = RequestOptions().circleCrop()

                        val requestBuilder = Glide.with(context)
                                .load(profilePic)
                                .apply(requestOptions)
                        binding.contactPhotoIv.run {
                            show(this)
                            requestBuilder.into(this)
                        }
                    }
                }
                is Contact.RemoteAldefenContact -> {
                    // Remote contacts take their initials from the username rather than the name,
                    // and they always show the warning icon.
                    val initials = contact.username.toInitials()
                    val profilePic = contact.imageUrl
                    val title = contact.name

                    binding.valueText.text = title
                    show(binding.contactWarningIv)

                    if (profilePic.isNullOrBlank()) {
                        // The initials text is set only when there is no picture. With a picture,
                        // the initials view is hidden instead.
                        binding.contactInitialsTv.text = initials
                        hide(binding.contactPhotoIv)
                    } else {
                        val requestOptions = RequestOptions().circleCrop()

                        show(binding.contactPhotoIv)
                        // The initials are hidden as soon as the load starts, not when the image
                        // arrives.
                        Glide.with(context)
                                .load(profilePic)
                                .apply(requestOptions)
                                .into(binding.contactPhotoIv)
                                .run { hide(binding.contactInitialsTv) }
                    }
                }
                is Contact.LocalContact -> {
                    val title = contact.name
                    val initials = contact.name.toInitials()

                    binding.valueText.text = title
                    hide(binding.contactWarningIv)
                    binding.contactInitialsTv.text = initials
                    hide(binding.contactPhotoIv)
                }
            }
            // The amount, formatted with its currency for the holder's context, goes in titleText,
            // while the name goes in valueText.
            binding.titleText.text = MonetaryValueFormatter.formatWithCurrency(item.amount, context)

            // The listener is replaced on every bind, so a recycled holder always reports the
            // contact it currently shows.
            binding.rightIcon.setOnClickListener {
                deselectContactClickListener(item.contact)
            }
        }
    }
}
