/*
 * Builds a UI model from the cached card and KYC state strings, mapping each through
 * OnboardingStateMapper. It returns null unless both strings are present.
 */
package onboarding.usecase

import domain.onboarding.OnboardingStateUiModel
import io.aldefen.database.AldefenDatabase
import onboarding.mapping.OnboardingStateMapper

class GetOnboardingStateUiModelFromCache(
    private val database: AldefenDatabase
) {

    suspend operator fun invoke(): OnboardingStateUiModel? {
        val cardState = database.localBannerStore().fetchCachedBanners()?.cardState
        val kycState = database.localBannerStore().fetchCachedBanners()?.kycState

        // A record holding only one of the two states still gives null, as does a missing record.
        return if (cardState != null && kycState != null) {
            OnboardingStateUiModel(
                kycState = OnboardingStateMapper.toKycState(kycState),
                cardState = OnboardingStateMapper.toCardState(cardState)
            )
        } else {
            null
        }
    }
}
