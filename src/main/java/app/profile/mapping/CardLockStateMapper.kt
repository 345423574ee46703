/*
 * Converts a remote lock state to the cache enum by constant name. valueOf throws
 * IllegalArgumentException if the cache enum lacks that name.
 */
package app.profile.mapping

import app.cache.CardStateCache
import io.aldefen.profile.data.remote.CardStateRaw

object CardLockStateMapper {
    fun mapLockState(lockState: CardStateRaw.LockState): CardStateCache.LockState =
        CardStateCache.LockState.valueOf(lockState.name)
}
