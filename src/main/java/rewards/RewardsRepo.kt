/*
 * Forwards getRewards to RewardsApi.fetchRewards and returns the ApiResult unchanged; the class
 * keeps no state of its own.
 */
package rewards

import core.remote.result.ApiResult
import gx.RewardsApi
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.rewards.data.GetRewardsResponse

class RewardsRepo(private val apiService: RewardsApi) {
    suspend fun getRewards(): ApiResult<GetRewardsResponse, GenericErrorResponse> {
        return apiService.fetchRewards()
    }
}
