/*
 * Reports the cached anonymous P2P flag, treating any missing config level as disabled.
 */
package settings

import app.config.ConfigCacheRepository

class IsAnonymousP2pEnabledUseCase(
    private val repo: ConfigCacheRepository,
) {
    suspend fun isAnonymousP2pEnabled(): Boolean =
        repo.getConfigs()?.p2PFlags?.enableAnonymousP2p ?: false
}
