/*
 * Declares a Retrofit call that posts a token request to the relative path "freshchat_auth".
 * Callers get an ApiResult that holds either the token response or a GenericErrorResponse.
 */
package app.freshchat

import retrofit2.http.Body
import retrofit2.http.POST
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.customer_help.remote.models.GetFreshChatTokenRequest
import io.aldefen.customer_help.remote.models.GetFreshChatTokenResponse
import core.remote.result.ApiResult

interface FreshChatApi {
    @POST("freshchat_auth")
    suspend fun fetchFreshChatToken(@Body body: GetFreshChatTokenRequest): ApiResult<GetFreshChatTokenResponse, GenericErrorResponse>
}
