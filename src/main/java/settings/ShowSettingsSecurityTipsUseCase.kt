package settings

import app.config.ConfigCacheRepository

/**
 * Suspends while the cached config loads, so callers need a coroutine.
 */
class ShowSettingsSecurityTipsUseCase(private val configRepo: ConfigCacheRepository) {

    suspend operator fun invoke(): Boolean {
        val config = configRepo.getConfigs()
        // Tips are shown unless the cached config explicitly disables them
        return config?.flags?.showSettingSecurityTips ?: true
    }

}
