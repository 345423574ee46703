/*
 * Holds synced contacts and all contacts, both defaulting to empty lists.
 */
package paymentflow

import app.contacts.model.Contact

data class ContactsPayload(
    val syncedContacts: List<Contact.AldefenContact> = emptyList(),
    val allContacts: List<Contact> = emptyList()
)
