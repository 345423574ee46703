/*
 * toggleReward wraps rewardId in a ToggleRewardActivationRequest and calls
 * RewardsApi.activateReward, so every call activates. RewardToggleLocal sends the same request
 * type for deactivation.
 */
package rewards

import core.remote.result.ApiResult
import gx.RewardsApi
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.rewards.data.ToggleRewardActivationRequest

class RewardToggleRemote(
    private val apiService: RewardsApi,
) {
    suspend fun toggleReward(rewardId: String): ApiResult<Unit, GenericErrorResponse> {
        return apiService.activateReward(ToggleRewardActivationRequest(rewardId))
    }
}
