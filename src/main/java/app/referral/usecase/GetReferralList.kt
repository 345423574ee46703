/*
 * Callable use case that returns whatever the repository's getLocalReferrals gives.
 */
package app.referral.usecase

import referral.data.ReferralRepository
import referral2.ReferralCache

class GetReferralList(private val repository: ReferralRepository) {
  suspend operator fun invoke(): List<ReferralCache> {
    return repository.getLocalReferrals()
  }
}
