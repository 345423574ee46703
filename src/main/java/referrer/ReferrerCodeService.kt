/*
 * Wraps a referrer code in a ReferrerCodeRequest and submits it through the API service.
 */
package referrer

import io.aldefen.signup.referrer.remote.ReferrerCodeRequest
import io.aldefen.core.remote.ApiService

class ReferrerCodeService(
    private val apiService: ApiService
) {
    suspend fun submitReferrerCode(
        referrerCode: String
    ) = apiService.submitReferrerCode(ReferrerCodeRequest(referrerCode))
}
