/*
 * Retrofit contract that fetches the user's referrals through a suspending ApiResult call.
 */
package api

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.referral.remote.ReferralsResponse
import retrofit2.http.GET

interface ReferralApiService {
    /**
     * The path is relative to the Retrofit base URL.
     */
    @GET("referrals")
    suspend fun getReferrals(): ApiResult<ReferralsResponse, GenericErrorResponse>
}
