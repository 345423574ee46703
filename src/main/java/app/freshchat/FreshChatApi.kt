package app.freshchat

import b20.a_2
import b20.o_2
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.customer_help.remote.models.GetFreshChatTokenRequest
import io.aldefen.customer_help.remote.models.GetFreshChatTokenResponse
import core.remote.result.ApiResult

interface FreshChatApi {
    /**
     * Exchanges the request body for a chat token. Failures come back as GenericErrorResponse
     * inside ApiResult.
     */
    @o_2("freshchat_auth")
    suspend fun fetchFreshChatToken(@a_2 body: GetFreshChatTokenRequest): ApiResult<GetFreshChatTokenResponse, GenericErrorResponse>
}
