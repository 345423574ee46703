/*
 * Shows the contacts selected for a payment as rows, each with an editable amount, and reports
 * every amount edit back to the view layer. ListAdapter diffs each submitted list with
 * ContactDiffCallback, keyed by contact id. Each row is a FormFieldsBinding that
 * ContactViewHolder.bind fills according to the contact variant. The holder keeps its current
 * TextWatcher so that a recycled row drops the old watcher before its text is reset.
 */
package payments.selectcontact.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.model.Contact
import app.money.MonetaryValueFormatter
import app.ui.binding2.FormFieldsBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import extensions.toInitials
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import java.util.regex.Pattern
import androidx.core.content.ContextCompat
import app.ui.extensions.hide as hideView
import app.ui.extensions.shake
import app.ui.extensions.show as showView
import resources.ColorRes
import resources.StringRes

/**
 * Adapter for the contact list.
 * @param onAmountChange - View layer listener for amount changes on the contact item
 * */

class ContactListAdapter(
    private val onAmountChange: (id: String, amount: String) -> Unit
) : ListAdapter<ContactListItem.SelectedContact, ContactListAdapter.ContactViewHolder>(ContactDiffCallback) {

    /**
     * Every row receives the same callback; rows tell contacts apart by passing their own contact
     * id.
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val currentList = getItem(position)
        holder.bind(currentList, onAmountChange)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder.create(
            LayoutInflater.from(parent.context),
            parent
        )
    }

    /**
     * View holder for the contacts list. Binds [ContactListItem] to the view.
     * */
    class ContactViewHolder(
        private val binding: FormFieldsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the watcher attached by the last bind, so the next bind on this recycled holder
         * can detach it; otherwise watchers would pile up and report amounts under earlier
         * contacts' ids.
         */
        private var amountWatcher: TextWatcher? = null

        /**
         * Fills the row from the contact variant, then wires the amount field. Aldefen contacts show
         * a username and the badge; local contacts show a phone number and initials.
         */
        fun bind(
            item: ContactListItem.SelectedContact,
            onAmountChange: (String, String) -> Unit
        ) {
            val ctx = binding.root.context

            //Set the avatar image based on the contact object
            when (val contact = item.contact) {
                is Contact.AldefenContact -> {
                    binding.subtitleView.text = contact.name
                    binding.trailingIcon.showView()
                    binding.valueView.text = ctx.getString(StringRes.usernameFormat, contact.username)

                    // A null or blank image URL shows the name's initials in the title view in
                    // place of the avatar image.
                    if(contact.imageUrl.isNullOrBlank()){
                        binding.titleView.text= contact.name.toInitials()
                        binding.titleView.showView()
                        binding.leadingIcon.hideView()
                    }else{
                        binding.leadingIcon.showView()
                        Glide.with(ctx)
                            .load(contact.imageUrl)
                            .apply(RequestOptions().circleCrop())
                            .into(binding.leadingIcon)

                        binding.titleView.hideView()
                    }
                }
                is Contact.RemoteAldefenContact -> {
                    // Uses the same layout as the AldefenContact branch: name, formatted username,
                    // trailing icon, and either an avatar or initials.
                    binding.subtitleView.text = contact.name
                    binding.trailingIcon.showView()
                    binding.valueView.text = ctx.getString(StringRes.usernameFormat, contact.username)

                    if(contact.imageUrl.isNullOrBlank()){
                        binding.titleView.text= contact.name.toInitials()
                        binding.titleView.showView()
                        binding.leadingIcon.hideView()
                    }else{
                        binding.leadingIcon.showView()
                        Glide.with(ctx)
                            .load(contact.imageUrl)
                            .apply(RequestOptions().circleCrop())
                            .into(binding.leadingIcon)

                        binding.titleView.hideView()
                    }
                }
                is Contact.LocalContact -> {
                    // Local contacts show the phone number in the phone-number colour, hide the
                    // trailing icon and always use initials.
                    binding.subtitleView.text = contact.name
                    binding.trailingIcon.hideView()
                    binding.valueView.text = contact.phoneNumber
                    binding.valueView.setTextColor(ContextCompat.getColor(ctx, ColorRes.phoneNumberText))
                    binding.titleView.text = contact.name.toInitials()
                    binding.titleView.showView()
                    binding.leadingIcon.hideView()
                }
            }

            //Set up the amount input field.
            val amount = MonetaryValueFormatter.extractDigits(item.amount, ctx)
            // The previous watcher is detached before setText and the new one is added only
            // afterwards, so filling in the stored amount is never reported back through
            // onAmountChange.
            amountWatcher?.let { binding.inputField.removeTextChangedListener(it) }
            binding.inputField.setText(amount)

            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.isNotEmpty()) {
                        // Accepted amounts start with a digit from 1 to 9, have at most five
                        // integer digits, and may end with a dot and up to two decimals: "12.5"
                        // and "99999." pass, while "0", "123456" and "1.234" fail.
                        if (!Pattern.matches("^([1-9])([0-9]{0,4})?((\\.)([0-9]{0,2}))?\$", s)) {
                            // Drop the last typed character when the input no longer matches the amount format
                            s.delete(s.lastIndex, s.length)
                            // Changing s re-enters afterTextChanged, so the shortened text (for
                            // example "12345" after typing "123456") is validated and reported by
                            // that nested call before this one continues and reports it as well.
                            binding.inputField.shake(5f)
                        }
                    }

                    // An emptied field is reported as "0" and gets the empty-amount tint; any
                    // other text clears the tint and is reported as typed.
                    val amount = if (s.isNullOrEmpty()) {
                        binding.inputField.backgroundTintList = ctx.getColorStateList(ColorRes.emptyAmountTint)
                        "0"
                    } else{
                        binding.inputField.backgroundTintList = null
                        s.toString()
                    }
                    onAmountChange.invoke(item.contact.id, amount)
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            }
            binding.inputField.addTextChangedListener(watcher)
            amountWatcher = watcher
        }

        /**
         * Creates a view holder and inflates layouts.
         * */
        companion object {
            fun create(layoutInflater: LayoutInflater, parent: ViewGroup): ContactViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself.
                val binding = FormFieldsBinding.inflate(layoutInflater, parent, false)
                return ContactViewHolder(binding)
            }
        }
    }

    /**
     * Compares items in the list.
     * */
    object ContactDiffCallback : DiffUtil.ItemCallback<ContactListItem.SelectedContact>() {

        override fun areItemsTheSame(
            oldItem: ContactListItem.SelectedContact,
            newItem: ContactListItem.SelectedContact,
        ): Boolean {
            // Two rows are the same contact when their ids match, whatever their amounts.
            return oldItem.contact.id == newItem.contact.id
        }

        override fun areContentsTheSame(
            oldItem: ContactListItem.SelectedContact,
            newItem: ContactListItem.SelectedContact,
        ): Boolean {
            // Only the amount is compared, so a change in name, username or image under the same
            // id and amount does not rebind the row.
            return oldItem.amount == newItem.amount
        }
    }
}
