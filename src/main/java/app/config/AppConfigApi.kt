/*
 * Retrofit endpoint that GETs config relative to the base URL; platform "android" and version 42
 * become config?app_platform=android&app_version=42, with the result wrapped as ApiResult.
 */
package app.config

import core.remote.result.ApiResult
import io.aldefen.configs.remote.models.AppConfigurations
import io.aldefen.core.remote.GenericErrorResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AppConfigApi {
    @GET("config")
    suspend fun fetchAppConfig(
        @Query("app_platform") platform: String,
        @Query("app_version") version: Int,
    ): ApiResult<AppConfigurations, GenericErrorResponse>
}
