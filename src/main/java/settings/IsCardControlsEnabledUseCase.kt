/*
 * Reports the cached card-controls flag; a missing config level yields false.
 */
package settings

import app.config.ConfigCacheRepository

class IsCardControlsEnabledUseCase(
    val repo: ConfigCacheRepository,
) {
    suspend fun isCardControlsEnabled(): Boolean =
        repo.getConfigs()?.flags?.enableCardControls ?: false
}
