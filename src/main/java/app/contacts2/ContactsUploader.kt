/*
 * Hands a contact list to the repository's caching call and returns nothing.
 */
package app.contacts2

import app.contacts.model.Contact
import contacts.repo.ContactsRepo

class ContactsUploader(val repository: ContactsRepo) {
    suspend fun uploadContacts(contacts: List<Contact>) {
        repository.cacheContacts(contacts)
    }


}
