/*
 * Returns the repository's cached contact for an id, or null if none.
 */
package app.contacts2

import contacts.repo.ContactsRepo
import contacts2.ContactCache

class ProfileLookup(private val repository: ContactsRepo) {
    suspend fun fetchProfile(id: String): ContactCache? {
        return repository.getCachedContact(id)
    }

}
