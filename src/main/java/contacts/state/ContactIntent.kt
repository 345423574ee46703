/*
 * Gives three contact intents: reset, search with a query string, or submit one local contact.
 */
package contacts.state

import app.contacts.model.Contact
import mvi.ViewIntent

sealed class ContactIntent : ViewIntent {
    object ResetContactIntent : ContactIntent()
    data class SearchContactIntent(val query: String): ContactIntent()
    data class SubmitMinoMexContact(val contact: Contact.LocalContact): ContactIntent()
}
