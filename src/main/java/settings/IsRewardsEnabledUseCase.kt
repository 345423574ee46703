/*
 * Exposes the cached rewards flag through invoke, so the instance is callable; missing config
 * gives false.
 */
package settings

import app.config.ConfigCacheRepository

class IsRewardsEnabledUseCase(
    private val repo: ConfigCacheRepository,
) {
    suspend operator fun invoke(): Boolean =
        repo.getConfigs()?.flags?.enableRewards ?: false
}
