package io.aldefen.transaction_details.selreRo.confirmSelreRo

import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transaction_details.selreRo.selectContact.SelectedContactsAdapter.SelectedContact

/**
 * Every row is keyed by id. The user's own row uses a fixed id, and each other row takes its
 * contact's id.
 */
sealed class ConfirmSplitItem(open val id: String,
                              open var isAmountLocked: Boolean,
                              open var isAmountEdited: Boolean) {
    data class Self(
            override var isAmountLocked: Boolean = false,
            override var isAmountEdited: Boolean = false,
            override val id: String = "SELF_ID",
            val initials: String,
            val profilePicture: String?,
            var amount: MonetaryValue
    ) : ConfirmSplitItem(id, isAmountLocked, isAmountEdited) {
        companion object
    }

    /**
     * The amount lives on selectedContact, so editing it here changes that shared SelectedContact
     * too.
     */
    data class Others(
            val selectedContact: SelectedContact,
            override var isAmountLocked: Boolean = false,
            override var isAmountEdited: Boolean = false
    ) : ConfirmSplitItem(selectedContact.contact.id, isAmountLocked, isAmountEdited)
}
