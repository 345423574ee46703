package app.avatar.data

import app.avatar.AvatarCache

/**
 * The cached avatars of the user's contacts; AvatarDao is the Room implementation.
 */
interface ContactsDataSource {
    suspend fun getContacts(): List<AvatarCache>

    suspend fun refresh()

    suspend fun saveContacts(list: List<AvatarCache>)
}
