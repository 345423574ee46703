/*
 * Search outcome: either no match or exactly one found remote contact.
 */
package app.selectcontact

import app.contacts.model.Contact

sealed class SearchPayload {
    object NotFound : SearchPayload()

    data class FoundUser(val contact: Contact.RemoteAldefenContact) : SearchPayload()
}
