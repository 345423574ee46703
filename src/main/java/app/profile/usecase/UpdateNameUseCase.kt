/*
 * Changes the user's first and last name by wrapping them in an UpdateNameRequest and calling
 * ProfileApi.updateName directly rather than through ProfileRepo.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.ProfileResponse
import io.aldefen.profile.data.remote.UpdateNameRequest
import gw.ProfileApi
import core.remote.result.ApiResult

/**
 * The internal constructor limits creation to this module.
 */
class UpdateNameUseCase internal constructor(private val apiService: ProfileApi) {
    suspend fun updateName(firstName: String, lastName: String): ApiResult<ProfileResponse, GenericErrorResponse> {
        return apiService.updateName(payload = UpdateNameRequest(firstName, lastName))
    }
}
