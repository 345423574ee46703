/*
 * Gets the current profile picture file from ProfileRepo and returns the ApiResult unchanged,
 * without caching it.
 */
package app.profile

import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.ProfilePictureFile

class GetProfilePicture(
    private val profileRepo: ProfileRepo,
) {
    suspend operator fun invoke(): ApiResult<ProfilePictureFile, GenericErrorResponse> =
        profileRepo.getProfilePicture()
}
