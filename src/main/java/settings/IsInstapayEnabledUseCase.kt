/*
 * Reports the cached Instapay flag from the add-money settings, false when any level is missing.
 */
package settings

import app.config.ConfigCacheRepository

class IsInstapayEnabledUseCase(
    private val repo: ConfigCacheRepository,
) {
    suspend fun isInstapayEnabled(): Boolean =
        repo.getConfigs()?.addMoneyFlagsCache?.enableInstapay ?: false
}
