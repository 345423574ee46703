/*
 * Implements ContactsRepo by pairing calls on ProfileApi with a local contact cache reached
 * through a ChallengeRepository. Search and sync forward to the API and return its ApiResult
 * unchanged. cacheContacts replaces the stored rows with the given contacts, and
 * getContactsFromCache rebuilds Contact objects from those rows. The private toCacheEntity and the
 * when in getContactsFromCache map contact variants and ContactType values in opposite directions,
 * so a change to one must be matched in the other.
 */
package contacts.repo

import app.contacts.model.Contact
import app.contacts.model.Contact.ContactState
import app.contacts.model.Contact.LocalContact
import app.contacts.model.Contact.RemoteAldefenContact
import app.contacts.model.Contact.AldefenContact
import challengedata.ChallengeRepository
import contacts2.ContactCache
import contacts2.ContactType
import core.remote.result.ApiResult
import io.aldefen.contacts.remote.SearchResponse
import io.aldefen.contacts.remote.SyncLocalContactsRequest
import io.aldefen.contacts.remote.SyncLocalContactsResponse
import io.aldefen.core.remote.GenericErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import peers.remote.ProfileApi

class ContactsCommonActionsRepo
constructor(
  private val apiService: ProfileApi,
  private val contactCacheDao: ChallengeRepository,
) : ContactsRepo {

  override suspend fun searchContacts(
    query: String
  ): ApiResult<SearchResponse, GenericErrorResponse> {
    // The query is forwarded unchanged, with no trimming or empty check here.
    return apiService.searchPeerByUsername(query)
  }

  // Looks a row up by its id through getItemByKey. The lookup by number below uses getItem with
  // the phone number instead.
  override suspend fun getCachedContact(id: String): ContactCache? {
    return contactCacheDao.getItemByKey(id)
  }

  override suspend fun getCachedContactByNumber(phoneNumber: String): ContactCache? {
    return contactCacheDao.getItem(phoneNumber)
  }

  override suspend fun syncLocalContacts(
    numbers: List<String>
  ): ApiResult<SyncLocalContactsResponse, GenericErrorResponse> {
    // Wraps the numbers in a SyncLocalContactsRequest and hands back the API result as is.
    return apiService.syncLocalContacts(
      SyncLocalContactsRequest(numbers = numbers),
    )
  }

  override suspend fun cacheContacts(contacts: List<Contact>) {
    // Clearing before saving means the cache afterwards holds only the given contacts rather than
    // a merge with older rows. An empty list leaves it empty.
    withContext(Dispatchers.IO) {
      contactCacheDao.clearAll()
      contactCacheDao.saveItems(
        contacts.map { contact ->
          contact.toCacheEntity()
        }
      )
    }
  }

  override suspend fun getContactsFromCache(): List<Contact> {
    // A null result from getAllItems yields an empty list. Each row is rebuilt according to its
    // contactType. A row missing a field its type needs throws IllegalArgumentException from
    // requireNotNull: phoneNumber for every type, plus aldefenId, id and username for the Aldefen
    // types.
    return contactCacheDao.getAllItems().orEmpty().map { cacheEntity ->
      when (cacheEntity.contactType) {
        ContactType.ANONYMOUS -> {
          LocalContact(
            id = cacheEntity.id,
            name = cacheEntity.name,
            phoneNumber = requireNotNull(cacheEntity.phoneNumber),
          )
        }
        ContactType.SYNCED_ANONYMOUS -> {
          // This matches ANONYMOUS except that isAnonymousUser is set, restoring the flag that
          // toCacheEntity recorded as SYNCED_ANONYMOUS.
          LocalContact(
            id = cacheEntity.id,
            name = cacheEntity.name,
            phoneNumber = requireNotNull(cacheEntity.phoneNumber),
            isAnonymousUser = true,
          )
        }
        ContactType.ACTIVE -> {
          // The stored aldefenId becomes id and the stored id becomes localId, the inverse of
          // toCacheEntity.
          AldefenContact(
            id = requireNotNull(cacheEntity.aldefenId),
            localId = requireNotNull(cacheEntity.id),
            name = cacheEntity.name,
            phoneNumber = requireNotNull(cacheEntity.phoneNumber),
            imageUrl = cacheEntity.imageUrl,
            username = requireNotNull(cacheEntity.username),
            state = ContactState.ACTIVE,
          )
        }
        ContactType.INACTIVE -> {
          // INACTIVE and DELETED differ from ACTIVE only in the ContactState they restore.
          AldefenContact(
            id = requireNotNull(cacheEntity.aldefenId),
            localId = requireNotNull(cacheEntity.id),
            name = cacheEntity.name,
            phoneNumber = requireNotNull(cacheEntity.phoneNumber),
            imageUrl = cacheEntity.imageUrl,
            username = requireNotNull(cacheEntity.username),
            state = ContactState.INACTIVE,
          )
        }
        ContactType.DELETED -> {
          AldefenContact(
            id = requireNotNull(cacheEntity.aldefenId),
            localId = requireNotNull(cacheEntity.id),
            name = cacheEntity.name,
            phoneNumber = requireNotNull(cacheEntity.phoneNumber),
            imageUrl = cacheEntity.imageUrl,
            username = requireNotNull(cacheEntity.username),
            state = ContactState.DELETED,
          )
        }
      }
    }
  }

  // Inverse of the mapping in getContactsFromCache. LocalContact stores no aldefenId, imageUrl or
  // username. RemoteAldefenContact cannot be cached and throws IllegalStateException.
  private fun Contact.toCacheEntity() =
    when (this) {
      is LocalContact -> {
        ContactCache(
          id = this.id,
          aldefenId = null,
          name = this.name,
          phoneNumber = this.phoneNumber,
          imageUrl = null,
          username = null,
          contactType =
            if (this.isAnonymousUser) {
              // isAnonymousUser chooses between the two anonymous types, so the flag survives a
              // round trip through the cache.
              ContactType.SYNCED_ANONYMOUS
            } else {
              ContactType.ANONYMOUS
            },
        )
      }
      is AldefenContact -> {
        ContactCache(
          id = this.localId,
          aldefenId = this.id,
          name = this.name,
          phoneNumber = this.phoneNumber,
          imageUrl = this.imageUrl,
          username = this.username,
          contactType =
            when (this.state) {
              // Each ContactState maps to the ContactType of the same name, which
              // getContactsFromCache turns back into that state.
              ContactState.ACTIVE -> {
                ContactType.ACTIVE
              }
              ContactState.INACTIVE -> {
                ContactType.INACTIVE
              }
              ContactState.DELETED -> {
                ContactType.DELETED
              }
            },
        )
      }
      is RemoteAldefenContact -> throw IllegalStateException("Cannot cache ${RemoteAldefenContact::class.simpleName}")
    }
}
