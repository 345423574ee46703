/*
 * Sends the FCM token to the attribution API's notification-preferences endpoint. With a null
 * token it logs and returns null without a network call, so callers must treat null as "nothing
 * sent", apart from any ApiResult.
 */
package externalidentifiers

import app.attribution.remote.AttributionApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.external_identifiers.remote.MessagingServiceTokenRequest
import logging.AppLogger

class SubmitMessagingTokenUseCase(private val apiService: AttributionApi) {
    suspend fun submitMessagingToken(fcmToken: String?): ApiResult<Unit, GenericErrorResponse>? {
        if (fcmToken == null) {
            AppLogger.log("FCM token is null")
            return null
        }
        return apiService.updateNotificationPreferences(MessagingServiceTokenRequest(fcmToken))
    }
}
