/*
 * Declares suspend operations to read and save a UserCache and to update a
 * CardStateCache.LockState.
 */
package app.passcode

import app.cache.CardStateCache
import app.cache.UserCache

interface PasscodeApi {
    suspend fun getPasscode(): UserCache

    suspend fun savePasscode(model: UserCache)

    suspend fun updatePasscode(model: CardStateCache.LockState)
}
