package app.profile

import app.profile.repo.ProfileRepo
import app.profile.usecase.ProfileCacheWriter
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.ProfileResponse

class SaveProfilePictureUseCase(
    private val profileRepo: ProfileRepo,
    private val syncProfile: ProfileCacheWriter,
) {

    /**
     * Saves the profile picture and, on success, writes the returned
     * profile to the local cache.
     */
    suspend operator fun invoke(
        fileId: String,
        default: Boolean,
    ): ApiResult<ProfileResponse, GenericErrorResponse> =
        profileRepo.saveProfilePicture(fileId, default).also { result ->
            if (result is ApiResult.Success) {
                // Only success touches the cache, and that write finishes before the result
                // returns; fileId and default go unchanged to the repository.
                syncProfile(result.body.profile)
            }
        }
}
