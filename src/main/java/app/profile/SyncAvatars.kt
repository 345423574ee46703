/*
 * Replaces cached avatars by calling refresh on ContactsDataSource and then saving the given list
 * as AvatarCache entries.
 */
package app.profile

import app.avatar.AvatarCache
import app.avatar.data.ContactsDataSource
import io.aldefen.profile.data.remote.Avatar

class SyncAvatars(private val avatarCacheDao: ContactsDataSource) {
    suspend operator fun invoke(avatars: List<Avatar>) {
        // refresh always runs first, so an empty list still triggers it and is then saved as an
        // empty list.
        avatarCacheDao.refresh()
        val cachedContacts = avatars.map {
            AvatarCache(it.fileId, it.url)
        }
        avatarCacheDao.saveContacts(cachedContacts)
    }
}
