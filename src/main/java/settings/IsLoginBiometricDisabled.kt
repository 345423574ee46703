/*
 * Reports whether login biometrics are disabled in the cached config, false when unset.
 */
package settings

import app.config.ConfigCacheRepository

class IsLoginBiometricDisabled(
    private val repo: ConfigCacheRepository,
) {
    suspend fun isLoginBiometricDisabled(): Boolean =
        repo.getConfigs()?.loginFlags?.biometricsDisabled ?: false
}
