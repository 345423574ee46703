/*
 * Reads and writes the cached app configurations through the database's syncGateway, fetchPending
 * for reads and submitItem for writes; both suspend.
 */
package app.config

import app.cache2.AppConfigurationsCache
import io.aldefen.database.AldefenDatabase

class ConfigCacheRepository(
    private val database: AldefenDatabase,
) {
    suspend fun getConfigs(): AppConfigurationsCache? {
        return database.syncGateway().fetchPending()
    }

    suspend fun setConfigs(configs: AppConfigurationsCache) {
        database.syncGateway().submitItem(configs)
    }
}
