/*
 * Returns the contact list that the repository reads from its cache, unchanged.
 */
package app.contacts2

import app.contacts.model.Contact
import contacts.repo.ContactsRepo

class ContactsFetcher(private val repository: ContactsRepo) {
        suspend fun fetchAllContacts(): List<Contact> {
            return repository.getContactsFromCache()
        }
}
