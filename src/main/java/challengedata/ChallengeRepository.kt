/*
 * Suspending storage for ContactCache items: look up by id or preference key, save in bulk, list
 * all (may be null) and clear.
 */
package challengedata

import contacts2.ContactCache

interface ChallengeRepository {

    suspend fun getItem(id: String): ContactCache

    suspend fun saveItems(items: List<ContactCache>)

    suspend fun getAllItems(): List<ContactCache>?

    suspend fun getItemByKey(prefKey: String): ContactCache

    suspend fun clearAll()

}
