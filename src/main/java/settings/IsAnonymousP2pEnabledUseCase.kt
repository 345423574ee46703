package settings

import app.config.ConfigCacheRepository

class IsAnonymousP2pEnabledUseCase(
    private val repo: ConfigCacheRepository,
) {
    /**
     * A missing snapshot or flag defaults to disabled.
     */
    suspend fun isAnonymousP2pEnabled(): Boolean =
        repo.loadSnapshot()?.p2pFlags?.enableAnonymousP2p ?: false
}
