/*
 * Passes a username update straight to the profile repository and returns its typed
 * success-or-error result unchanged; a null username is passed on as given.
 */
package app.profile.usecase

import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.ProfileResponse

class ProfileFetcher(
    private val repo: ProfileRepo
) {
    suspend fun updateUsername(username: String?): ApiResult<ProfileResponse, GenericErrorResponse> {
        return repo.updateUsername(username)
    }
}
