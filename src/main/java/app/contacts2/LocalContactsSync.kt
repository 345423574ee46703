/*
 * Reduces local contacts to their phone numbers and syncs that list through the repository,
 * returning its result.
 */
package app.contacts2

import app.contacts.model.Contact
import contacts.repo.ContactsRepo
import core.remote.result.ApiResult
import io.aldefen.contacts.remote.SyncLocalContactsResponse
import io.aldefen.core.remote.GenericErrorResponse

class LocalContactsSync(private val repository: ContactsRepo) {
    suspend fun syncLocalContacts(contacts: List<Contact.LocalContact>): ApiResult<SyncLocalContactsResponse, GenericErrorResponse> {
        // Unique phone numbers, first occurrence order kept
        val phoneNumbers = contacts
            .map { it.phoneNumber }
            .distinct()

        // Contacts that share a number, as in [A:555, B:555, C:777], send only [555, 777].
        return repository.syncLocalContacts(phoneNumbers)
    }
}
