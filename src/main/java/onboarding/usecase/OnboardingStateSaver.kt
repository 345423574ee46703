/*
 * Persists a remote onboarding response. It first removes four preference keys that hold older
 * onboarding state. It then maps the raw response through OnboardingStateMapper and stores the
 * result in the local banner store.
 */
package onboarding.usecase

import io.aldefen.database.AldefenDatabase
import io.aldefen.onboarding_state.remote.OnboardingStateRaw
import onboarding.mapping.OnboardingStateMapper
import prefstore.SynchronizedPrefs

class OnboardingStateSaver(
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
    private val database: AldefenDatabase
) {

    suspend fun save(onboardingState: OnboardingStateRaw) {
        //clear old onboarding
        defaultSharedPrefWrapper.remove("KYC_STATE_KEY")
        defaultSharedPrefWrapper.remove("CARD_STATE_KEY")
        defaultSharedPrefWrapper.remove("ACCOUNT_BLOCKED_STATE_KEY")
        defaultSharedPrefWrapper.remove("ACCOUNT_LIMITS_KEY")

        // The mapped record is written only after all four removals finish.
        database.localBannerStore().saveCachedBanners(OnboardingStateMapper.map(onboardingState))
    }
}
