/*
 * Fetches the app configuration for platform "ANDROID" and version 68. Only on success does it map
 * the response body and write the result into the config cache repository that the flag use cases
 * here query. Failures are returned unchanged and leave the cache as it was.
 */
package settings

import core.remote.result.ApiResult
import app.config.AppConfigApi
import app.config.ConfigCacheRepository
import app.configs.mapper.AppConfigurationsMapper
import io.aldefen.configs.remote.models.AppConfigurations
import io.aldefen.core.remote.GenericErrorResponse

class GetAppConfigsUseCase(
    private val apiService: AppConfigApi,
    private val configRepo: ConfigCacheRepository,
) {
    // Fetches the remote configuration and stores a mapped snapshot on success.
    suspend fun fetchAppConfigs(): ApiResult<AppConfigurations, GenericErrorResponse> = apiService.fetchAppConfig(
        platform = "ANDROID",
        version = "68".toInt()
    ).also { response ->
        if (response is ApiResult.Success) { 
            val configurations = response.body

            val mapped = AppConfigurationsMapper.map(configurations)
            configRepo.setConfigs(mapped)
        }
    }
}
