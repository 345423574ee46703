/*
 * Updates the user's address on the server by passing country, city id, area id, street and
 * building number to ProfileRepo.updateAddress and returning its ApiResult.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.ProfileResponse
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

class ProfileUpdater(
    private val repo: ProfileRepo,
) {
    suspend fun updateProfile(
        countryCode: String,
        cityId: Int,
        areaId: Int,
        address: String,
        buildingNumber: String,
    ): ApiResult<ProfileResponse, GenericErrorResponse> {
        // The address parameter is sent as streetName; named arguments keep that mapping explicit.
        return repo.updateAddress(
            countryCode = countryCode,
            cityId = cityId,
            areaId = areaId,
            streetName = address,
            buildingNumber = buildingNumber,
        )
    }
}
