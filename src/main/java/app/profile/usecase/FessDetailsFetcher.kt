/*
 * Fetches the fess details by delegating straight to ProfileRepo.getFessDetails and returning its
 * ApiResult untouched.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.FessDetailsResponse
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

class FessDetailsFetcher(private val repo: ProfileRepo) {
    suspend fun fetchFessDetails(): ApiResult<FessDetailsResponse, GenericErrorResponse> {
        return repo.getFessDetails()
    }
}
