/*
 * Fetches the profile avatar list straight from ProfileApi, without touching any cache, and
 * returns its ApiResult as is. Only code in the same module can construct it.
 */
package app.profile

import gw.ProfileApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.GetProfileAvatarsResponse

class GetProfileAvatars internal constructor(
    private val apiService: ProfileApi,
) {
    suspend operator fun invoke(): ApiResult<GetProfileAvatarsResponse, GenericErrorResponse> =
        apiService.fetchProfileAvatars()
}
