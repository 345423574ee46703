/*
 * Returns the referral section of the cached profile, or null when no cached profile exists.
 */
package app.profile.usecase

import app.cache.ReferralCache
import app.profile.repo.ProfileCommonActions

class GetReferralFromCache(private val repo: ProfileCommonActions) {
    suspend operator fun invoke(): ReferralCache? {
        return repo.getProfile()?.referral
    }
}
