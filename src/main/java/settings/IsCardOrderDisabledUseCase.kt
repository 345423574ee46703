/*
 * Reports whether card ordering is disabled in the cached config, giving false when configs or
 * flags are absent.
 */
package settings

import app.config.ConfigCacheRepository

class IsCardOrderDisabledUseCase(
    private val configRepo: ConfigCacheRepository,
) {
    suspend fun isCardOrderDisabled(): Boolean {
        return configRepo.getConfigs()?.flags?.orderCardDisabled ?: false
    }
}
