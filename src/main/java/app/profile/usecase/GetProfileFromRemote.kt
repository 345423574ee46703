/*
 * Fetches user info details from the server and, on success, registers the user with analytics and
 * the NorbeVo manager, then writes the details to the local cache. A failed fetch returns early
 * without either step. The fetched ApiResult itself is returned in every case.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.ProfileRaw
import io.aldefen.profile.data.remote.UserInfoDetailsRaw
import support.FreshChatTokenService
import norbevo.NorbeVoManager
import analytics.AnalyticsFacade
import analytics.UserMetadata
import app.profile.repo.ProfileCommonActions
import core.remote.result.ApiResult

class GetProfileFromRemote(
    private val repo: ProfileCommonActions,
    private val syncUserInfoDetails: UserInfoDetailsCacheWriter,
    private val getFreshchatToken: FreshChatTokenService,
    private val norbeVoManager: NorbeVoManager,
) {
    /**
     * Formats the phone as plus, country code, space, number: countryCode 44 and number 7700900123
     * give +44 7700900123.
     */
    private suspend fun ProfileRaw.setUserData() {
        val metadata =
            UserMetadata(id, firstName, lastName, username, phone = "+${phone.countryCode} ${phone.phoneNumber}")
        norbeVoManager.setUser(
            freshChatTokenService = getFreshchatToken,
        )
        AnalyticsFacade.setUserMetadata(metadata)
    }

    suspend operator fun invoke(): ApiResult<UserInfoDetailsRaw, GenericErrorResponse> {
        val result = repo.fetchUserInfoDetails()
        if (result !is ApiResult.Success) {
            return result
        }
        val userInfoDetails = result.body
        userInfoDetails.profile.setUserData()
        syncUserInfoDetails(userInfoDetails)
        return result
    }
}
