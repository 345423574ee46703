/*
 * Forwards a search query to the repository and returns its result, typed by a search response and
 * a generic error response.
 */
package app.contacts2

import contacts.repo.ContactsRepo
import core.remote.result.ApiResult
import io.aldefen.contacts.remote.SearchResponse
import io.aldefen.core.remote.GenericErrorResponse

class ContactsSearch(private val repository: ContactsRepo) {
        suspend fun searchContacts(query: String): ApiResult<SearchResponse, GenericErrorResponse> {
            return repository.searchContacts(query)
        }

}
