/*
 * A RecyclerView adapter that draws ContactListItem rows, with one search input row (view type 0)
 * and one chip-like row per selected contact (view type 1). The constructor callbacks are handed
 * to the view holders on every bind. The search holder installs a single TextWatcher in init and
 * swaps only its target lambda on each bind. That lambda writes the typed text back into the
 * item's searchQuery before forwarding it. DiffCallback decides how submitted lists are diffed,
 * and it never matches a new search row to an old one.
 */
package io.aldefen.payments.select_contact.selectContactV2.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.model.Contact
import app.ui.binding2.SearchInputBinding
import app.ui.binding2.StatusIconBinding
import com.google.android.material.textfield.TextInputEditText
import strings.StringRes

class SelectContactAdapter(
    private val onTextChange: (String, TextInputEditText) -> Unit,
    private val onTextEditorActionListener: (TextInputEditText, Int) -> Unit,
    private val onFocusChangeListener: (Boolean) -> Unit,
    private val onDeselectContact: (contact: Contact) -> Unit,
) : ListAdapter<ContactListItem, SelectContactAdapter.BaseViewHolder>(DiffCallback) {

    /**
     * These numbers must match the branches in onCreateViewHolder. The when is exhaustive over the
     * sealed class, so adding a subtype forces a change here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ContactListItem.SearchFiled -> 0
        is ContactListItem.SelectedContact -> 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The casts are valid because getItemViewType maps each item type to the holder that
        // onCreateViewHolder creates for that type.
        when (val item = getItem(position)) {
            is ContactListItem.SearchFiled -> (holder as SearchViewHolder).bind(
                item,
                onTextChange,
                onFocusChangeListener,
                onTextEditorActionListener,
            )
            is ContactListItem.SelectedContact -> (holder as SelectedContactViewHolder).bind(
                item,
                onDeselectContact,
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                SearchViewHolder(SearchInputBinding.inflate(inflater, parent, false))
            }
            1 -> {
                SelectedContactViewHolder(StatusIconBinding.inflate(inflater, parent, false))
            }
            else -> throw IllegalStateException("Unsupported view type: $viewType")
        }
    }

    open class BaseViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    class SearchViewHolder(
        private val binding: SearchInputBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * This holds the current bind's callback. The watcher is added once in init and reads this
         * field on each change, so recycled views never stack extra watchers.
         */
        private var listener: ((String) -> Unit)? = null

        init {
            binding.toEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Before the first bind the listener is null, so text changes are ignored.
                    listener?.invoke(s.toString())
                }
            })
        }

        fun bind(
            item: ContactListItem.SearchFiled,
            onTextChange: (String, TextInputEditText) -> Unit,
            onFocusChangeListener: (Boolean) -> Unit,
            onTextEditorActionListener: (TextInputEditText, Int) -> Unit,
        ) {
            val context = binding.root.context
            val editText = binding.toEt

            // Focus is requested only when contacts can be read.
            if (hasContactsPermission(context)) {
                editText.requestFocus()
            }

            editText.hint = when (item.shouldShowHint) {
                true -> context.getString(StringRes.searchHint)
                else -> ""
            }

            // The listener is assigned before setText, so restoring the query below already fires
            // onTextChange with the saved text.
            listener = { text ->
                item.searchQuery = text
                onTextChange(text, binding.toEt)
            }

            editText.setText(item.searchQuery)
            // This puts the caret at the end, so for the query "ann" the selection is 3.
            editText.setSelection(item.searchQuery.length)
            editText.setOnKeyListener { view, keyCode, event ->
                return@setOnKeyListener handleEditorAction(
                    onTextEditorActionListener, view, keyCode, event
                )
            }
            editText.setOnFocusChangeListener { view, hasFocus ->
                return@setOnFocusChangeListener handleFocusChange(
                    onFocusChangeListener, view, hasFocus
                )
            }
        }

        /**
         * The callback fires only on ACTION_DOWN, so each key press is reported once. Returning
         * false leaves normal key handling to the EditText, so typing and deleting still work.
         */
        private fun handleEditorAction(
            onTextEditorActionListener: (TextInputEditText, Int) -> Unit,
            view: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                onTextEditorActionListener(view as TextInputEditText, keyCode)
            }
            return false
        }

        /**
         * Only the hasFocus flag is forwarded; the view is dropped.
         */
        private fun handleFocusChange(
            onFocusChangeListener: (Boolean) -> Unit,
            view: View,
            hasFocus: Boolean
        ) = onFocusChangeListener(hasFocus)
    }

    class SelectedContactViewHolder(
        private val binding: StatusIconBinding
    ) : BaseViewHolder(binding.root) {

        fun bind(
            item: ContactListItem.SelectedContact,
            onDeselectContact: (Contact) -> Unit
        ) {
            val context = binding.root.context

            binding.labelView.text = item.contact.name

            // The click only reports the contact, and removing the row is left to the caller
            // submitting a new list.
            binding.iconView.setOnClickListener {
                onDeselectContact(item.contact)
            }
        }

    }

    private object DiffCallback : DiffUtil.ItemCallback<ContactListItem>() {
        /**
         * A new search row never counts as the same item, so it is removed and reinserted when
         * diffed. Selected contacts match only on full data-class equality, which means a changed
         * amount is treated as a different item.
         */
        override fun areItemsTheSame(oldItem: ContactListItem, newItem: ContactListItem) =
            when (newItem) {
                is ContactListItem.SearchFiled -> false
                else -> oldItem == newItem
            }

        /**
         * DiffUtil consults this only after areItemsTheSame returns true; for selected contacts it
         * compares contact ids alone.
         */
        override fun areContentsTheSame(oldItem: ContactListItem, newItem: ContactListItem) =
            when {
                oldItem is ContactListItem.SelectedContact && newItem is ContactListItem.SelectedContact -> {
                    oldItem.contact.id == newItem.contact.id
                }
                else -> oldItem == newItem
            }
    }

    companion object
}
