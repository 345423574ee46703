/*
 * Reads the cached onboarding record and maps its account state string to a BlockStatus through
 * OnboardingStateMapper.
 */
package onboarding.usecase

import io.aldefen.database.AldefenDatabase
import onboarding.mapping.OnboardingStateMapper
import onboarding.state.BlockStatus

class GetAccountBlockedStateFromCache(
    private val database: AldefenDatabase
) {

    suspend operator fun invoke(): BlockStatus {
        // A missing record and a null account state both give BlockStatus.UNSPECIFIED.
        return database
            .localBannerStore()
            .fetchCachedBanners()
            ?.accountState?.let { OnboardingStateMapper.toAccountBlockedState(it) }
            ?: BlockStatus.UNSPECIFIED
    }
}
