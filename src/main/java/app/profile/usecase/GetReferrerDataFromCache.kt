/*
 * Returns the referrer data from the cached profile, or null when no profile is cached.
 */
package app.profile.usecase

import app.cache.ReferralDataCache
import app.profile.repo.ProfileCommonActions

class GetReferrerDataFromCache(private val repo: ProfileCommonActions) {
    suspend operator fun invoke(): ReferralDataCache? {
        return repo.getProfile()?.referralData
    }
}
