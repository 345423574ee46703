/*
 * Contract for saving an OnboardingStateCache and reading it back; a read may yield null.
 */
package data.banner

import onboarding.cache.OnboardingStateCache

interface LocalBannerStore {
    suspend fun saveCachedBanners(onboardingStateCache: OnboardingStateCache)
    suspend fun fetchCachedBanners(): OnboardingStateCache?
}
