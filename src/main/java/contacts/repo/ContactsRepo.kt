/*
 * Declares the contact operations: remote search and sync that return an ApiResult with a
 * GenericErrorResponse on error, lookups of single cached rows, and bulk writing and reading of
 * the contact cache.
 */
package contacts.repo

import app.contacts.model.Contact
import contacts2.ContactCache
import core.remote.result.ApiResult
import io.aldefen.contacts.remote.SearchResponse
import io.aldefen.contacts.remote.SyncLocalContactsResponse
import io.aldefen.core.remote.GenericErrorResponse

interface ContactsRepo {
  suspend fun searchContacts(query: String): ApiResult<SearchResponse, GenericErrorResponse>
  suspend fun getCachedContact(id: String): ContactCache?
  suspend fun getCachedContactByNumber(phoneNumber: String): ContactCache?

  suspend fun syncLocalContacts(
    numbers: List<String>
  ): ApiResult<SyncLocalContactsResponse, GenericErrorResponse>

  suspend fun cacheContacts(contacts: List<Contact>)

  /**
   * Returns the contacts that cacheContacts last stored.
   */
  suspend fun getContactsFromCache(): List<Contact>
}
