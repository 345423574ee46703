/*
 * Fetches onboarding state from the API and passes the ApiResult back to the caller. On success it
 * first reports the KYC, account and card state names to analytics, then refreshes the card
 * stream, then caches the response body through OnboardingStateSaver.
 */
package onboarding.usecase

import analytics.AnalyticsFacade
import analytics.OnboardingState as OnboardingStateAnalytics
import core.remote.result.ApiResult
import io.PrimaryRefresher
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.onboarding_state.remote.OnboardingStateRaw
import onboarding.state.OnboardingStateApi

class GetOnboardingStateFromRemote(
    private val apiService: OnboardingStateApi,
    private val cacheOnboardingState: OnboardingStateSaver,
    private val refreshCardStream: PrimaryRefresher
) {

    suspend operator fun invoke(): ApiResult<OnboardingStateRaw, GenericErrorResponse> {
        return when (val result = apiService.fetchOnboardingState()) {
            is ApiResult.Success -> {
                with(result.body) {
                    AnalyticsFacade.setOnboardingState(
                        OnboardingStateAnalytics(
                            kycState.name,
                            accountState.name,
                            cardState.name
                        )
                    )
                    refreshCardStream.refresh()
                    // The cache is written only on success, because failures take the else branch
                    // and leave earlier cached state untouched.
                    cacheOnboardingState.save(this)
                    // The original ApiResult is returned, not the cached mapping.
                    result
                }
            }
            else -> result
        }
    }
}
