/*
 * Builds a CardStateCache that holds only the raw card's lock state, converted by name through
 * CardLockStateMapper.
 */
package app.profile.mapping

import app.cache.CardStateCache
import io.aldefen.profile.data.remote.CardStateRaw

object CardStateMapper {
    fun map(cardStateRaw: CardStateRaw): CardStateCache = CardStateCache(CardLockStateMapper.mapLockState(cardStateRaw.lockState))
}
