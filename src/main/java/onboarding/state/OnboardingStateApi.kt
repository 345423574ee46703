/*
 * Retrofit interface for reading the onboarding state over HTTP.
 */
package onboarding.state

import retrofit2.http.GET
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.onboarding_state.remote.OnboardingStateRaw

interface OnboardingStateApi {

    /**
     * Suspends until the GET finishes; the result is typed as ApiResult over OnboardingStateRaw
     * and GenericErrorResponse.
     */
    @GET("onboarding/state")
    suspend fun fetchOnboardingState(): ApiResult<OnboardingStateRaw, GenericErrorResponse>
}
