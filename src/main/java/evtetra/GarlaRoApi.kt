/*
 * Retrofit GET endpoint for the onboarding cursor, returning a typed response or a generic error
 * result.
 */
package evtetra

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.signup_queue.remote.GarlaRoResponse
import retrofit2.http.GET

interface GarlaRoApi {
    @GET("onboarding/cursor")
    suspend fun fetchCursor(): ApiResult<GarlaRoResponse, GenericErrorResponse>
}
