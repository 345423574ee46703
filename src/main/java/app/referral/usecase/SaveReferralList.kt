/*
 * Callable use case that hands a referral list to the repository's saveReferrals and returns
 * nothing.
 */
package app.referral.usecase

import referral.data.ReferralRepository
import referral2.ReferralCache

class SaveReferralList(private val repository: ReferralRepository) {
  suspend operator fun invoke(referralList: List<ReferralCache>) {
    repository.saveReferrals(referralList)
  }
}
