/*
 * Wraps the injected api so a caller can fetch a chat token in a suspending call. The possibly
 * null uuid goes into a GetFreshChatTokenRequest. The api's ApiResult, either the response or a
 * GenericErrorResponse, is returned as is.
 */
package support

import app.freshchat.FreshChatApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.customer_help.remote.models.GetFreshChatTokenRequest
import io.aldefen.customer_help.remote.models.GetFreshChatTokenResponse

class FreshChatTokenService(private val api: FreshChatApi){

    suspend fun fetchFreshChatToken(uuid: String?): ApiResult<GetFreshChatTokenResponse, GenericErrorResponse> =
        api.fetchFreshChatToken(GetFreshChatTokenRequest(uuid))
}
