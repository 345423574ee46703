/*
 * Builds the cache form of a remote MinoMex model, mapping state by enum name and storing expiry
 * as an ISO string.
 */
package onboarding.mapping

import io.aldefen.onboarding_state.remote.MinoMexRaw
import onboarding.cache.MinoMexCache

internal object MinoMexMapper {

    fun map(model: MinoMexRaw): MinoMexCache {
        return MinoMexCache(
            state = MinoMexStatusMapper.map(model.state),
            expiresAt = DateTimeMapper.format(model.expiresAt)
        )
    }
}
