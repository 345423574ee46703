/*
 * Fetches the EvriBex response by delegating straight to ProfileRepo.getEvriBex and returning its
 * ApiResult untouched.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.EvriBexResponse
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

class EvriBexFetcher(private val repo: ProfileRepo) {
    suspend fun fetchEvriBex(): ApiResult<EvriBexResponse, GenericErrorResponse> {
        return repo.getEvriBex()
    }
}
