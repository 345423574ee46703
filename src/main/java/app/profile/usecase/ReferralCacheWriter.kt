/*
 * Stores a raw referral in the local cache by handing it to ProfileCommonActions.syncReferral.
 */
package app.profile.usecase

import io.aldefen.profile.data.remote.ReferralRaw
import app.profile.repo.ProfileCommonActions

class ReferralCacheWriter(private val repo: ProfileCommonActions) {
    suspend operator fun invoke(referralRaw: ReferralRaw) = repo.syncReferral(referralRaw)
}
