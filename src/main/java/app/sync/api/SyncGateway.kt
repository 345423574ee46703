/*
 * Declares suspending fetch and submit of configuration caches; fetch may return null.
 */
package app.sync.api

import app.cache2.AppConfigurationsCache

interface SyncGateway {
    suspend fun fetchPending(): AppConfigurationsCache?
    suspend fun submitItem(payload: AppConfigurationsCache)
}
