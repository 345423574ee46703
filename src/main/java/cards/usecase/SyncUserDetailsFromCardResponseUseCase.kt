/*
 * Caches the cardholder's onboarding state from a card response, then writes the cached profile
 * back through syncUserInfoDetails, or fetches user info details remotely when getProfile returns
 * null.
 */
package cards.usecase

import app.profile.repo.ProfileCommonActions
import io.aldefen.cards.common.remote.model.GetCardResponse
import onboarding.usecase.OnboardingStateSaver

class SyncUserDetailsFromCardResponseUseCase(
    val repo: ProfileCommonActions,
    val cacheOnboardingState: OnboardingStateSaver,
) {
    suspend operator fun invoke(response: GetCardResponse) {
        cacheOnboardingState.save(response.cardHolder.onboardingState)
        repo.getProfile()?.let { userCache ->
            repo.syncUserInfoDetails(userCache.copy(mainAccount = userCache.mainAccount))
        } ?: repo.fetchUserInfoDetails()
    }
}
