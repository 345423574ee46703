/*
 * Models the two kinds of row in the split confirmation list: the user's own row, which holds its
 * amount directly, and one row per selected contact. Both expose an id and flags for whether the
 * amount is locked or edited.
 */
package io.aldefen.transaction_details.selreRo.confirmSelreRo

import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transaction_details.selreRo.selectContact.SelectedContactsAdapter.SelectedContact

sealed class ConfirmSplitItem(open val id: String,
                              open var amountLocked: Boolean,
                              open var amountEdited: Boolean) {
    data class SelfItem(
            override var amountLocked: Boolean = false,
            override var amountEdited: Boolean = false,
            override val id: String = "SELF_ID",
            val initials: String,
            val profilePicture: String?,
            var amount: MonetaryValue
    ) : ConfirmSplitItem(id, amountLocked, amountEdited) {
        companion object
    }

    /**
     * The id comes from the wrapped contact's id, and the amount is kept in the SelectedContact
     * rather than here.
     */
    data class OthersItem(
            val selectedContact: SelectedContact,
            override var amountLocked: Boolean = false,
            override var amountEdited: Boolean = false
    ) : ConfirmSplitItem(selectedContact.contact.id, amountLocked, amountEdited)
}

/** The row's id, as the edit list tags its rows: the contact's id, or the user's own fixed one. */
fun ConfirmSplitItem.getId() = id
