/*
 * Fetches the profile through the repository and returns its bank transfer info, or null when no
 * profile is returned.
 */
package app.addmoney.usecases

import app.cache.BankTransferInfoCache
import app.profile.repo.ProfileCommonActions

class GetBankAccountInfoUseCase(
    private val repository: ProfileCommonActions,
) {
    suspend operator fun invoke(): BankTransferInfoCache? {
        return repository.getProfile()?.bankTransferInfo
    }
}
