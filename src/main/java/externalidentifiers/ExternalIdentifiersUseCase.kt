/*
 * Sends the Adjust device id and a Google advertising id to the attribution API in one request. A
 * missing value is only logged and then sent as null; it does not stop the call.
 */
package externalidentifiers

import app.attribution.remote.AttributionApi
import com.adjust.sdk.Adjust
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.external_identifiers.remote.ExternalIdentifiersRequest
import logging.AppLogger

class ExternalIdentifiersUseCase(private val apiService: AttributionApi) {
    suspend fun sendExternalIdentifiers(googleAdId: String?): ApiResult<Unit, GenericErrorResponse> {
        if (googleAdId == null) {
            AppLogger.log("Google ad id and open ad id are null")
        }

        // Adjust.getAdid can return null, and the request is still built with that null field.
        val adjustId = Adjust.getAdid()
        if (adjustId == null) {
            AppLogger.log("Null Adjust ID")
        }

        val requestBody = ExternalIdentifiersRequest(
            adjustId,
            googleAdId,
        )

        return apiService.submitExternalIdentifiers(requestBody)
    }
}
