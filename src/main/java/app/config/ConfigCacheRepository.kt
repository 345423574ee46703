package app.config

import app.cache2.AppConfigurationsCache
import io.aldefen.database.AldefenDatabase

class ConfigCacheRepository(
    private val database: AldefenDatabase,
) {
    /**
     * A null result means no configuration is stored.
     */
    suspend fun getConfigs(): AppConfigurationsCache? {
        return database.getDao2().getConfigs()
    }

    suspend fun setConfigs(configs: AppConfigurationsCache) {
        database.getDao2().updateConfigs(configs)
    }
}
