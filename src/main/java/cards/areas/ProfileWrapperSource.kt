/*
 * Passes the address fields straight to CardsRepo.updateAddress and returns its ApiResult. Despite
 * the method name, the call made is the address update.
 */
package cards.areas

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.ProfileWrapperResponse
import io.aldefen.core.remote.GenericErrorResponse

class ProfileWrapperSource(private val repo: CardsRepo) {
    suspend fun fetchProfile(country: String, cityId: Int, areaId: Int, address: String, buildingNumber: String): ApiResult<ProfileWrapperResponse, GenericErrorResponse> =
            repo.updateAddress(country, cityId, areaId, address, buildingNumber)
}
