/*
 * Returns the repository's cached contact for a phone number, or null where it yields none.
 */
package app.contacts2

import contacts.repo.ContactsRepo
import contacts2.ContactCache

class ContactLookup(private val repository: ContactsRepo) {
    suspend fun fetchContact(phoneNumber: String): ContactCache? {
        return repository.getCachedContactByNumber(phoneNumber)
    }

}
