/*
 * Fetches the current KYC session by calling KycUploadRepository.fetchKycSession and returning its
 * ApiResult unchanged.
 */
package app.kyc

import app.kyc2.KycUploadRepository
import core.remote.result.ApiResult
import io.aldefen.cards.order_card.kyc.remote.KycSession
import io.aldefen.core.remote.GenericErrorResponse

class GetKycSession(
    private val repo: KycUploadRepository
) {
    suspend fun fetchKycSession(): ApiResult<KycSession, GenericErrorResponse> = repo.fetchKycSession()
}
