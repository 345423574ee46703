/*
 * Loads the cities and areas for one country by handing the country code to
 * ProfileRepo.getCitiesAndAreas and returning its ApiResult unchanged.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.CitiesAndAreas
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

class CitiesAndAreasFetcher(private val repo: ProfileRepo) {
    suspend fun fetchCitiesAndAreas(
        countryCode: String
    ): ApiResult<CitiesAndAreas, GenericErrorResponse> {
        return repo.getCitiesAndAreas(countryCode)
    }
}
