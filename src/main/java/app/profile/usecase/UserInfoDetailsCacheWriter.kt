/*
 * Writes raw user info details into the local cache via ProfileCommonActions.syncUserInfoDetails;
 * GetProfileFromRemote calls it after a successful fetch.
 */
package app.profile.usecase

import io.aldefen.profile.data.remote.UserInfoDetailsRaw
import app.profile.repo.ProfileCommonActions

class UserInfoDetailsCacheWriter(private val repo: ProfileCommonActions) {
    suspend operator fun invoke(userInfoDetailsRaw: UserInfoDetailsRaw) =
        repo.syncUserInfoDetails(userInfoDetailsRaw)
}
