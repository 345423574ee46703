/*
 * Maps remote config limits to cache form, delegating P2P limits and leaving them null when
 * absent.
 */
package app.configs.mapper

import app.cache2.ConfigsLimitsCache
import io.aldefen.configs.remote.models.ConfigLimits

internal object ConfigLimitsMapper {
    fun map(model: ConfigLimits) = ConfigsLimitsCache(
        p2p = model.p2p?.run {
            P2PLimitsMapper.map(this)
        }
    )
}
