/*
 * Shows a vertical list of editable amount rows, one per split participant, and keeps the typed
 * amounts in step with the amounts the caller computes. setContacts adds one row per item and tags
 * it with the item's id. It binds each row by variant and keeps copies of the items in items. Each
 * row cleans up its own input with a text watcher and reports changes, submissions and focus gains
 * through the three callbacks. updateAmountTexts later finds rows by tag and overwrites their text
 * when the new amounts conflict with what is typed. setContacts must run before
 * showAmountKeyboards, hideAmountKeyboards or updateAmountTexts, because each of them dereferences
 * items with !!.
 */
package io.aldefen.transaction_details.selreRo.confirmSelreRo

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setPadding
import databinding.EditTextBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.contacts.model.Contact.LocalContact
import app.contacts.model.Contact.RemoteAldefenContact
import app.contacts.model.Contact.AldefenContact
import extensions.toInitials
import java.math.BigDecimal
import java.util.regex.Pattern
import app.money.extractDigits
import app.money.fromAmount
import res.R
import app.ui.extensions.getColorCompat as colorOf
import views.hideKeyboard
import app.ui.extensions.shake
import app.ui.extensions.show
import extensions.showKeyboardFor as showKeyboard

class ContactsListToEditLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Copies of the items from the latest setContacts or updateAmountTexts call. updateAmountTexts
     * reads the previous amounts from it by index. It is null until setContacts runs.
     */
    private var items: List<ConfirmSplitItem>? = null

    init {
        setup()
    }

    private fun setup() {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        // In the layout editor preview, three unbound rows stand in for real content.
        if (isInEditMode) {
            addView(ContactItemLayout(context))
            addView(ContactItemLayout(context))
            addView(ContactItemLayout(context))
        }
    }

    /**
     * Rows are found by the tag setContacts gave them, which is the item's getId().
     */
    fun clearAmountFocus(contactId: String) {
        this.findViewWithTag<ContactItemLayout>(contactId).binding.run {
            amountTv.clearFocus()
        }
    }

    /**
     * Walks the rows in the order of items, so it throws if setContacts has not been called yet.
     */
    fun showAmountKeyboards() {
        items!!.forEach {
            this.findViewWithTag<ContactItemLayout>(it.getId()).binding.run {
                amountTv.showKeyboard()
            }
        }
    }

    fun hideAmountKeyboards() {
        items!!.forEach {
            this.findViewWithTag<ContactItemLayout>(it.getId()).binding.run {
                amountTv.hideKeyboard()
            }
        }
    }

    fun requestAmountFocus(contactId: String) {
        this.findViewWithTag<ContactItemLayout>(contactId).binding.run {
            amountTv.requestFocus()
        }
    }

    /**
     * Appends one row per contact in list order and does not remove rows added by an earlier call.
     */
    fun setContacts(
        contacts: List<ConfirmSplitItem>,
        onAmountChange: (id: String, amount: String) -> Unit,
        onAmountSubmitted: (id: String) -> Unit,
        onRequestFocus: (id: String) -> Unit) {

        // Copies each item, and each OthersItem's selectedContact as well, so later reads of items
        // see the amounts as they were at this call.
        items = contacts.map {
            when (it) {
                is ConfirmSplitItem.SelfItem -> {
                    it.copy()
                }
                is ConfirmSplitItem.OthersItem -> {
                    val selectedContactCopy = it.selectedContact.copy()
                    it.copy(selectedContact = selectedContactCopy)
                }
            }
        }
        contacts.forEach { contact ->
            val contactLayout = ContactItemLayout(context).also { it.tag = contact.getId() }
            addView(contactLayout)
            when (contact) {
                is ConfirmSplitItem.SelfItem -> {
                    contactLayout.bindManualContact(contact, onAmountChange, onAmountSubmitted, onRequestFocus)
                }
                is ConfirmSplitItem.OthersItem -> {
                    contactLayout.bindRegisteredContact(contact, onAmountChange, onAmountSubmitted, onRequestFocus)
                }
            }
        }
    }

    /**
     * A row's trailing icon is enabled only while its amount is not locked.
     */
    fun updateEnabledStates(contacts: List<ConfirmSplitItem>) {
        contacts.forEach { contact ->
            this.findViewWithTag<ContactItemLayout>(contact.getId()).binding.run {
                trailingIcon.isEnabled = !contact.amountLocked
            }
        }
    }

    /**
     * Each contact is paired with items by list position and cast to the same variant. The list
     * must therefore hold the same items in the same order as the previous call.
     */
    fun updateAmountTexts(contacts: List<ConfirmSplitItem>) {
        contacts.forEachIndexed { index, contact ->
            this.findViewWithTag<ContactItemLayout>(contact.getId()).binding.run {
                when (contact) {
                    is ConfirmSplitItem.SelfItem -> {
                        // An empty field counts as zero. The watcher limits text to digits with an
                        // optional point, so text such as "12." parses as 12.
                        val typedAmount = if (amountTv.text.isNullOrEmpty()) {
                            BigDecimal("0")
                        } else {
                            BigDecimal(amountTv.text.toString())
                        }
                        val formattedTypedAmount =
                            fromAmount(
                                amount = typedAmount,
                                currency = contact.amount.currency
                            )

                        // Keeps the text when three things hold: the field is focused or the
                        // amount did not change; the field is focused, or the text already equals
                        // the new amount's digits, or it ends in '.'; and the typed value is at
                        // most the previous amount. Example: focused, previous 30, typed "12."
                        // gives 12 ≤ 30, so the text stays. Unfocused, previous 30, new 25: the
                        // amount changed, so the text is replaced by the digits of 25.
                        val previousAmount = (items!![index] as ConfirmSplitItem.SelfItem).amount.amount
                        // The typed text stays only if it does not exceed the previous amount
                        val noClamping =
                            (amountTv.hasFocus() || previousAmount == contact.amount.amount)
                                && (amountTv.hasFocus()
                                    || amountTv.text.toString() == contact.amount.extractDigits(amountTv.context)
                                    || amountTv.text?.lastOrNull() == '.')
                                && formattedTypedAmount.amount <= previousAmount
                        // setText runs the row's text watcher again, which reports the value only
                        // if the field has focus.
                        if (!noClamping) {
                            amountTv.setText(contact.amount.extractDigits(amountTv.context))
                        }
                    }
                    is ConfirmSplitItem.OthersItem -> {
                        // Same reconciliation as the SelfItem branch, reading the amount from
                        // selectedContact.
                        val typedAmount = if (amountTv.text.isNullOrEmpty()) {
                            BigDecimal("0")
                        } else {
                            BigDecimal(amountTv.text.toString())
                        }
                        val formattedTypedAmount =
                            fromAmount(
                                amount = typedAmount,
                                currency = contact.selectedContact.amount.currency
                            )

                        val previousAmount = (items!![index] as ConfirmSplitItem.OthersItem).selectedContact.amount.amount
                        // The typed text stays only if it does not exceed the previous amount
                        val noClamping =
                            (amountTv.hasFocus() || previousAmount == contact.selectedContact.amount.amount)
                                && (amountTv.hasFocus()
                                    || amountTv.text.toString() == contact.selectedContact.amount.extractDigits(amountTv.context)
                                    || amountTv.text?.lastOrNull() == '.')
                                && formattedTypedAmount.amount <= previousAmount
                        if (!noClamping) {
                            amountTv.setText(contact.selectedContact.amount.extractDigits(amountTv.context))
                        }
                    }
                }
            }
        }

        // Refreshes the copies after the texts are settled, so the next call compares against
        // these amounts.
        items = contacts.map {
            when (it) {
                is ConfirmSplitItem.SelfItem -> {
                    it.copy()
                }
                is ConfirmSplitItem.OthersItem -> {
                    val selectedContactCopy = it.selectedContact.copy()
                    it.copy(selectedContact = selectedContactCopy)
                }
            }
        }
    }

    /**
     * One participant row. Each bind call adds another TextWatcher, while the editor-action and
     * focus listeners replace the earlier ones. A row should be bound only once.
     */
    class ContactItemLayout(context: Context) : ConstraintLayout(context) {
        lateinit var binding: EditTextBinding

        init {
            inflateBinding()
        }

        private fun inflateBinding() {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            // Uses the same padding value on all four sides, and a bottom margin spaces the rows
            // apart.
            setPadding(context.resources.getDimension(R.dimen.contact_item_padding).toInt())

            (layoutParams as LayoutParams).setMargins(0, 0, 0,
                context.resources.getDimension(R.dimen.contact_item_margin_bottom).toInt())

            // binding must be assigned here, in init, before any bind method reads it.
            binding = EditTextBinding.inflate(LayoutInflater.from(context), this)
        }

        /**
         * Normalizes, validates and reports the self row's typed amount.
         */
        private class ManualContactAmountWatcher(
            private val binding: EditTextBinding,
            private val onAmountChange: (id: String, amount: String) -> Unit,
            private val item: ConfirmSplitItem.SelfItem
        ) : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true) {
                    when {
                        // ".5" becomes "0.5". Editing s inside afterTextChanged calls this watcher
                        // again on the new text.
                        s.first() == '.' -> {
                            s.insert(0, "0")
                        }
                        // Drops a leading zero from short text: "05" becomes "5". A lone "0"
                        // becomes empty, and "00" becomes "0" and then empty on the re-entered
                        // call. "0." is kept because it ends in '.'.
                        s.length <= 2 && s.lastOrNull() != '.' && s.firstOrNull() == '0' -> {
                            s.delete(0, 1)
                        }
                    }
                }
                // Allows either 0 or one to five digits without a leading zero, then an optional
                // point with up to two decimals. "123456" is trimmed to "12345" and "1.234" to
                // "1.23". Each trim re-enters the watcher, so longer invalid text is cut one
                // character per pass until it matches or is empty.
                if (s?.isNotEmpty() == true && !Pattern.matches("^((0)|(([1-9])([0-9]{0,4})?))((\\.)([0-9]{0,2}))?$", s)) {
                    // not a valid amount, delete the last character.
                    s.delete(s.lastIndex, s.length)
                    binding.amountTv.shake(distance = 5f)
                }
                // An empty field is reported as "0".
                val value = if (s.isNullOrEmpty()) {
                    "0"
                } else {
                    s.toString()
                }
                // Report only while focused; a trailing zero after the decimal point is not reported
                if (binding.amountTv.hasFocus()) {
                    // "1.5" and "1." are reported, but "1.0" and "1.50" are held back until
                    // another digit follows. Text without a point, such as "10", is always
                    // reported.
                    if (s?.contains('.') == true && s.lastOrNull() != '0') {
                        onAmountChange(item.getId(), value)
                    } else if (s?.contains('.') != true) {
                        onAmountChange(item.getId(), value)
                    }
                }
            }
        }

        /**
         * Same rules as ManualContactAmountWatcher for a registered contact's row.
         */
        private class RegisteredContactAmountWatcher(
            private val binding: EditTextBinding,
            private val onAmountChange: (id: String, amount: String) -> Unit,
            private val item: ConfirmSplitItem.OthersItem
        ) : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // ".5" becomes "0.5" and short leading-zero text is trimmed as in the self
                // watcher. These edits re-enter this watcher.
                if (s?.isNotEmpty() == true) {
                    when {
                        s.first() == '.' -> {
                            s.insert(0, "0")
                        }
                        s.length <= 2 && s.lastOrNull() != '.' && s.firstOrNull() == '0' -> {
                            s.delete(0, 1)
                        }
                    }
                }
                // Trims invalid text one character per re-entered pass and shakes the field each
                // time.
                if (s?.isNotEmpty() == true && !Pattern.matches("^((0)|(([1-9])([0-9]{0,4})?))((\\.)([0-9]{0,2}))?$", s)) {
                    // not a valid amount, delete the last character.
                    s.delete(s.lastIndex, s.length)
                    binding.amountTv.shake(distance = 5f)
                }
                val value = if (s.isNullOrEmpty()) {
                    "0"
                } else {
                    s.toString()
                }
                // Report only while focused; a trailing zero after the decimal point is not reported
                if (binding.amountTv.hasFocus()) {
                    // Values ending in a zero after the point are held back, and values without a
                    // point are always reported.
                    if (s?.contains('.') == true && s.lastOrNull() != '0') {
                        onAmountChange(item.getId(), value)
                    } else if (s?.contains('.') != true) {
                        onAmountChange(item.getId(), value)
                    }
                }
            }
        }

        companion object {
            /**
             * Submits selectedContact.contact.id, not item.getId(). Returning false leaves the
             * action to the TextView's default handling.
             */
            private fun onRegisteredEditorAction(
                onAmountSubmitted: (id: String) -> Unit,
                item: ConfirmSplitItem.OthersItem,
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                onAmountSubmitted(item.selectedContact.contact.id)
                return false
            }

            /**
             * Submits the self item's id and returns false so the default editor-action handling
             * still runs.
             */
            private fun onManualEditorAction(
                onAmountSubmitted: (id: String) -> Unit,
                item: ConfirmSplitItem.SelfItem,
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                onAmountSubmitted(item.getId())
                return false
            }

            /**
             * Losing focus submits selectedContact.contact.id, and gaining focus reports
             * item.getId().
             */
            private fun onRegisteredFocusChange(
                onAmountSubmitted: (id: String) -> Unit,
                item: ConfirmSplitItem.OthersItem,
                onRequestFocus: (id: String) -> Unit,
                v: View?,
                hasFocus: Boolean
            ) {
                if (!hasFocus) {
                    onAmountSubmitted(item.selectedContact.contact.id)
                } else {
                    onRequestFocus(item.getId())
                }
            }

            /**
             * Losing focus submits the amount and gaining focus reports the row through
             * onRequestFocus, both with item.getId().
             */
            private fun onManualFocusChange(
                onAmountSubmitted: (id: String) -> Unit,
                item: ConfirmSplitItem.SelfItem,
                onRequestFocus: (id: String) -> Unit,
                v: View?,
                hasFocus: Boolean
            ) {
                if (!hasFocus) {
                    onAmountSubmitted(item.getId())
                } else {
                    onRequestFocus(item.getId())
                }
            }
        }

        /**
         * Fills in the name, helper text and picture or initials according to the contact variant,
         * then sets up the amount field.
         */
        fun bindRegisteredContact(
            item: ConfirmSplitItem.OthersItem,
            onAmountChange: (id: String, amount: String) -> Unit,
            onAmountSubmitted: (id: String) -> Unit,
            onRequestFocus: (id: String) -> Unit
        ) {
            with(binding) {
                val context = root.context
                when (val contact = item.selectedContact.contact) {
                    is AldefenContact -> {
                        suffixText.text = contact.name
                        helperText.text = context.getString(R.string.contact_username, contact.username)
                        // A non-blank image URL is loaded circle-cropped into the picture view.
                        // Otherwise the initials view is shown, with initials taken from the name.
                        if (!contact.imageUrl.isNullOrBlank()) {
                            Glide.with(context)
                                .load(contact.imageUrl)
                                .apply(RequestOptions().circleCrop())
                                .into(contactPictureIv)

                            contactPictureIv.show()
                        } else {
                            contactInitialTv.text = contact.name.toInitials()
                            contactInitialTv.show()
                        }
                    }
                    is RemoteAldefenContact -> {
                        suffixText.text = contact.name
                        helperText.text = context.getString(R.string.contact_username, contact.username)
                        if (!contact.imageUrl.isNullOrBlank()) {
                            Glide.with(context)
                                .load(contact.imageUrl)
                                .apply(RequestOptions().circleCrop())
                                .into(contactPictureIv)

                            contactPictureIv.show()
                        } else {
                            // This variant takes its initials from the username, not the name.
                            contactInitialTv.text = contact.username.toInitials()
                            contactInitialTv.show()
                        }
                    }
                    is LocalContact -> {
                        suffixText.text = contact.name
                        helperText.text = contact.phoneNumber
                        contactInitialTv.text = contact.name.toInitials()
                        contactInitialTv.show()
                    }
                }

                trailingIcon.isEnabled = !item.amountLocked

                with(amountTv) {
                    // A positive amount shows its digits and a zero amount leaves the field empty.
                    // A negative amount leaves the text unchanged. This runs before the watcher is
                    // added, so the initial text is not filtered or reported.
                    if (item.selectedContact.amount.amount > BigDecimal.ZERO) {
                        setText(item.selectedContact.amount.extractDigits(context))
                    } else if (item.selectedContact.amount.amount.signum() == 0) {
                        setText("")
                    }
                    // The watcher keeps a reference to this item to report changes under
                    // item.getId().
                    addTextChangedListener(
                        RegisteredContactAmountWatcher(binding, onAmountChange, item)
                    )
                    setOnEditorActionListener { v, actionId, event ->
                        onRegisteredEditorAction(onAmountSubmitted, item, v, actionId, event)
                    }

                    // Focus changes drive both submission and the onRequestFocus callback.
                    setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                        onRegisteredFocusChange(onAmountSubmitted, item, onRequestFocus, v, hasFocus)
                    }
                }
            }
        }

        /**
         * Binds the caller's own row, with fixed name and subtitle strings and a subtitle colored
         * from a resource.
         */
        fun bindManualContact(item: ConfirmSplitItem.SelfItem,
            onAmountChange: (id: String, amount: String) -> Unit,
            onAmountSubmitted: (id: String) -> Unit,
            onRequestFocus: (id: String) -> Unit
        ) {
            with(binding) {
                val context = root.context
                suffixText.text = context.getString(R.string.split_self_name)
                helperText.text = context.getString(R.string.split_self_subtitle)
                helperText.setTextColor(context.colorOf(R.color.split_self_subtitle))

                trailingIcon.isEnabled = !item.amountLocked

                // Shows the circle-cropped profile picture when one is set. Otherwise it shows the
                // item's initials.
                if (!item.profilePicture.isNullOrBlank()) {
                    Glide.with(context)
                        .load(item.profilePicture)
                        .apply(RequestOptions().circleCrop())
                        .into(contactPictureIv)

                    contactPictureIv.show()
                } else {
                    contactInitialTv.text = item.initials
                    contactInitialTv.show()
                }

                with(amountTv) {
                    // Same initial text rules as the registered row: positive shows digits, zero
                    // leaves the field empty, and the watcher is added afterwards.
                    if (item.amount.amount > BigDecimal.ZERO) {
                        setText(item.amount.extractDigits(context))
                    } else if (item.amount.amount.signum() == 0) {
                        setText("")
                    }
                    addTextChangedListener(
                        ManualContactAmountWatcher(binding, onAmountChange, item)
                    )
                    setOnEditorActionListener { v, actionId, event ->
                        onManualEditorAction(onAmountSubmitted, item, v, actionId, event)
                    }
                    // Losing focus submits the amount and gaining focus reports the row. Both use
                    // item.getId().
                    setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                        onManualFocusChange(onAmountSubmitted, item, onRequestFocus, v, hasFocus)
                    }
                }
            }
        }
    }
}
