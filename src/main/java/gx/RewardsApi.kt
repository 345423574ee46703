/*
 * Declares the rewards endpoints for Retrofit. Two reads fetch the reward list and the active
 * reward, and two POSTs activate or deactivate a reward. Each call returns an ApiResult of the
 * decoded body or a GenericErrorResponse.
 */
package gx

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.rewards.data.GetActiveRewardResponse
import io.aldefen.rewards.data.GetRewardsResponse
import io.aldefen.rewards.data.ToggleRewardActivationRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RewardsApi {

    @GET("rewards")
    suspend fun fetchRewards(): ApiResult<GetRewardsResponse, GenericErrorResponse>

    @GET("rewards/active")
    suspend fun fetchActiveReward(): ApiResult<GetActiveRewardResponse, GenericErrorResponse>

    /**
     * Takes the same request type as activateReward, so only the path decides the direction.
     */
    @POST("rewards/deactivate")
    suspend fun deactivateReward(
        @Body payload: ToggleRewardActivationRequest
    ): ApiResult<Unit, GenericErrorResponse>

    @POST("rewards/activate")
    suspend fun activateReward(
        @Body payload: ToggleRewardActivationRequest
    ): ApiResult<Unit, GenericErrorResponse>
}
