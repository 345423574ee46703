package onboarding.state

import b20.f_2
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.onboarding_state.remote.OnboardingStateRaw

interface OnboardingStateApi {

    /**
     * Relative path with no leading slash; error bodies are typed as GenericErrorResponse.
     */
    @f_2("onboarding/state")
    suspend fun fetchOnboardingState(): ApiResult<OnboardingStateRaw, GenericErrorResponse>
}
