/*
 * Returns the profile section of the cached data, or null when no cached profile exists.
 */
package app.profile.usecase

import app.cache.ProfileCache
import app.profile.repo.ProfileCommonActions

class GetProfileFromCache(private val repo: ProfileCommonActions) {
    suspend operator fun invoke(): ProfileCache? {
        return repo.getProfile()?.profile
    }
}
