/*
 * Returns the MinoMex entry of the cached onboarding record, or null when the record or the entry
 * is absent.
 */
package onboarding.usecase

import data.banner.LocalBannerStore
import onboarding.cache.MinoMexCache

class GetMinoMexFomCache(
    private val onboardingStateDao: LocalBannerStore,
) {

    suspend operator fun invoke(): MinoMexCache? {
        return onboardingStateDao.fetchCachedBanners()?.minoMex
    }
}
