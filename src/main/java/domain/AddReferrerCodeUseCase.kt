package domain

import referrer.ReferrerCodeService

class AddReferrerCodeUseCase(
    private val referrerCodeService: ReferrerCodeService
) {
    /**
     * Applies the referrer code to the account that has just signed up.
     */
    suspend operator fun invoke(referrerCode: String) = referrerCodeService.submitReferrerCode(referrerCode)
}
