/*
 * Reads cached contact entries from ContactsDataSource and maps each fileId and fileUrl into an
 * Avatar, keeping their order.
 */
package app.profile

import app.avatar.data.ContactsDataSource
import io.aldefen.profile.data.remote.Avatar

class GetAvatarsFromCache(private val avatarCacheDao: ContactsDataSource) {
    suspend operator fun invoke(): List<Avatar> {
        return avatarCacheDao.getContacts().map {
            Avatar(it.fileId, it.fileUrl)
        }
    }
}
