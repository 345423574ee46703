package queuedata

import core.remote.result.ApiResult
import evtetra.GarlaRoApi
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.signup_queue.remote.GarlaRoResponse

class GetSignupQueueData(private val garlaRoApi: GarlaRoApi) {
    /**
     * The user's place in the sign-up queue: how many are ahead, how many behind, and the step.
     */
    suspend operator fun invoke(): ApiResult<GarlaRoResponse, GenericErrorResponse> = garlaRoApi.fetchCursor()
}
