/*
 * Reads the cached P2P limits, or null when configs or limits are absent.
 */
package settings

import app.config.ConfigCacheRepository
import app.cache2.P2PLimitsCache

class GetP2PLimitsFromCache(
    private val repo: ConfigCacheRepository,
) {
    
    suspend fun getP2PLimits(): P2PLimitsCache? =
        repo.getConfigs()?.limits?.p2p
}
