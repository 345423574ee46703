/*
 * Maps a remote MinoMex state to the cache enum by matching names, and any name without a match
 * becomes UNSPECIFIED.
 */
package onboarding.mapping

import io.aldefen.onboarding_state.remote.MinoMexRaw
import onboarding.cache.MinoMexCache.MinoMexState

internal object MinoMexStatusMapper {

    fun map(model: MinoMexRaw.MinoMexState): MinoMexState {
        return try {
            MinoMexState.valueOf(model.name)
        } catch (e: Exception) {
            MinoMexState.UNSPECIFIED
        }
    }
}
