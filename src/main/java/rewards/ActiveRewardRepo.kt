/*
 * Single-call repository: getActiveReward forwards to RewardsApi.fetchActiveReward and returns its
 * ApiResult unchanged, with no caching.
 */
package rewards

import core.remote.result.ApiResult
import gx.RewardsApi
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.rewards.data.GetActiveRewardResponse

class ActiveRewardRepo(private val apiService: RewardsApi) {
    suspend fun getActiveReward(): ApiResult<GetActiveRewardResponse, GenericErrorResponse> {
        return apiService.fetchActiveReward()
    }
}
