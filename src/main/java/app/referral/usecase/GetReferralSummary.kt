/*
 * Callable use case that returns the repository's fetchReferrals result unchanged, so callers
 * handle both its ReferralsResponse and GenericErrorResponse branches.
 */
package app.referral.usecase

import io.aldefen.core.remote.GenericErrorResponse
import core.remote.result.ApiResult
import io.aldefen.referral.remote.ReferralsResponse
import referral.data.ReferralRepository

class GetReferralSummary(
  private val repository: ReferralRepository,
) {

  suspend operator fun invoke(): ApiResult<ReferralsResponse, GenericErrorResponse> {
    return repository.fetchReferrals()
  }
}
