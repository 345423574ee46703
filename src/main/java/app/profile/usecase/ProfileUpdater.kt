package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.ProfileResponse
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

class ProfileUpdater(
    private val repo: ProfileRepo,
) {
    suspend fun updateProfile(
        nationalId: String,
        cityId: Int,
        areaId: Int,
        maritalStatus: String,
        streetName: String,
    ): ApiResult<ProfileResponse, GenericErrorResponse> {
        return repo.updateAddress(
            nationalId = nationalId,
            cityId = cityId,
            areaId = areaId,
            maritalStatus = maritalStatus,
            streetName = streetName,
        )
    }
}
