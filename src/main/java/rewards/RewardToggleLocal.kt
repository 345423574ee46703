/*
 * toggleRewardLocal wraps rewardId in a ToggleRewardActivationRequest and calls
 * RewardsApi.deactivateReward, so every call deactivates instead of flipping the state; the
 * ApiResult is returned unchanged.
 */
package rewards

import core.remote.result.ApiResult
import gx.RewardsApi
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.rewards.data.ToggleRewardActivationRequest

class RewardToggleLocal(
    private val apiService: RewardsApi,
) {
    suspend fun toggleRewardLocal(
        rewardId: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        return apiService.deactivateReward(ToggleRewardActivationRequest(rewardId))
    }
}
