/*
 * Writes profile details into the local cache through ProfileCommonActions, taking either a ready
 * ProfileCache or a ProfileRaw via two invoke overloads.
 */
package app.profile.usecase

import io.aldefen.profile.data.remote.ProfileRaw
import app.cache.ProfileCache
import app.profile.repo.ProfileCommonActions

class ProfileCacheWriter(private val repo: ProfileCommonActions) {
    suspend operator fun invoke(profileCache: ProfileCache) = repo.syncProfileDetails(profileCache)
    suspend operator fun invoke(profileRaw: ProfileRaw) = repo.syncProfileDetails(profileRaw)
}
