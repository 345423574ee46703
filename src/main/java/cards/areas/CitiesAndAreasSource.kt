/*
 * Hands a country code to CardsRepo and returns its cities-and-areas result unchanged, wrapped in
 * ApiResult.
 */
package cards.areas

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.CitiesAndAreas
import io.aldefen.core.remote.GenericErrorResponse

class CitiesAndAreasSource(private val repo: CardsRepo) {
    suspend fun fetchCitiesAndAreas(countryCode: String): ApiResult<CitiesAndAreas, GenericErrorResponse> =
            repo.getCitiesAndAreas(countryCode)
}
