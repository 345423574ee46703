/*
 * Submits a referral code by passing it unchanged to ProfileRepo.addReferralCode and returning
 * that ApiResult, success or error, as is.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.AddReferralResponse
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

class AddReferralUseCase(private val repo: ProfileRepo) {
    suspend fun addReferral(referral: String): ApiResult<AddReferralResponse, GenericErrorResponse> {
        return repo.addReferralCode(referral)
    }
}
