/*
 * Reports whether P2P biometrics are disabled in the cached config, false when unset.
 */
package settings

import app.config.ConfigCacheRepository

class IsP2PBiometricDisabled(
    private val repo: ConfigCacheRepository,
) {
    suspend fun isP2PBiometricDisabled(): Boolean =
        repo.getConfigs()?.p2PFlags?.biometricsDisabled ?: false
}
