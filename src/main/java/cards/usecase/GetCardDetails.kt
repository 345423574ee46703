/*
 * Fetches the card from the repository and, only when the call succeeds, syncs user details from
 * the response body and caches the cardholder's onboarding state. The repository result is
 * returned unchanged, so errors reach the caller with nothing cached.
 */
package cards.usecase

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.GetCardResponse
import io.aldefen.core.remote.GenericErrorResponse
import onboarding.usecase.OnboardingStateSaver

class GetCardDetails(
    private val repo: CardsRepo,
    private val cacheOnboardingState: OnboardingStateSaver,
    private val syncUserDetailsFromCardResponse: SyncUserDetailsFromCardResponseUseCase,
) {
    suspend operator fun invoke(): ApiResult<GetCardResponse, GenericErrorResponse> {
        return repo.getCard().also { result ->
            if (result is ApiResult.Success) {
                result.body.let {
                    syncUserDetailsFromCardResponse(it)
                    cacheOnboardingState.save(it.cardHolder.onboardingState)
                }
            }
        }
    }
}
