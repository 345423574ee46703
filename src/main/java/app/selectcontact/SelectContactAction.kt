/*
 * Intents for the contact-selection screen: clear, search by query, and select or deselect a
 * contact.
 */
package app.selectcontact

import app.contacts.model.Contact
import io.aldefen.monetary_value.MonetaryValue
import mvi.ViewIntent

sealed class SelectContactAction : ViewIntent {
    object Clear : SelectContactAction()

    data class FindUser(val query: String) : SelectContactAction()

    data class SelectContact(
        val contact: Contact,
        val transactionAmount: MonetaryValue
    ) : SelectContactAction()

    /**
     * Deselection carries only the contact id, plus the transaction amount.
     */
    data class DeselectContact(
        val contactId: String,
        val transactionAmount: MonetaryValue
    ) : SelectContactAction()
}
