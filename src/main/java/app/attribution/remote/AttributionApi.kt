/*
 * Retrofit interface declaring two suspending POST calls, each sending a JSON request body and
 * returning an ApiResult that holds Unit on success or a GenericErrorResponse on failure.
 */
package app.attribution.remote

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.external_identifiers.remote.ExternalIdentifiersRequest
import io.aldefen.external_identifiers.remote.MessagingServiceTokenRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AttributionApi {

    @POST("attribution/external_identifiers")
    suspend fun submitExternalIdentifiers(@Body request: ExternalIdentifiersRequest): ApiResult<Unit, GenericErrorResponse>

    /**
     * The request type comes from the external identifiers package even though the path targets
     * notification preferences.
     */
    @POST("notification_preferences")
    suspend fun updateNotificationPreferences(@Body request: MessagingServiceTokenRequest): ApiResult<Unit, GenericErrorResponse>
}
