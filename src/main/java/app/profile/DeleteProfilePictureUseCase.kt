/*
 * Removes the profile picture through ProfileRepo and passes the returned profile to
 * ProfileCacheWriter only on success. Failures are returned unchanged and leave the cache as it
 * was.
 */
package app.profile

import app.profile.repo.ProfileRepo
import app.profile.usecase.ProfileCacheWriter
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.ProfileResponse

class DeleteProfilePictureUseCase(
    private val repo: ProfileRepo,
    private val syncProfile: ProfileCacheWriter,
) {

    /**
     * Delegates to [ProfileRepo.deleteProfilePicture] and, on success,
     * writes the returned profile to the cache.
     */
    suspend operator fun invoke(): ApiResult<ProfileResponse, GenericErrorResponse> =
        repo.deleteProfilePicture().also { result ->
            if (result is ApiResult.Success) {
                // This runs inside also, so the cache write finishes before the caller gets the
                // result. If the write throws, the exception propagates instead.
                syncProfile(result.body.profile)
            }
        }
}
