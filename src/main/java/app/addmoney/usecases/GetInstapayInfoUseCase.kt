/*
 * Fetches the profile through the repository and returns its Instapay info, or null when no
 * profile is returned.
 */
package app.addmoney.usecases

import app.cache.InstapayInfoCache
import app.profile.repo.ProfileCommonActions

class GetInstapayInfoUseCase(
    private val repository: ProfileCommonActions,
) {
    suspend operator fun invoke(): InstapayInfoCache? {
        return repository.getProfile()?.instapayInfo
    }
}
