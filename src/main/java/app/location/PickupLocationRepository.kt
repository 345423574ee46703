/*
 * Thin data access for pickup locations that forwards directly to the remote API and returns its
 * typed success-or-error result unchanged.
 */
package app.location

import io.aldefen.cards.common.remote.FaceApi
import io.aldefen.cards.common.remote.model.PickupLocationsResponse
import io.aldefen.core.remote.GenericErrorResponse
import core.remote.result.ApiResult

class PickupLocationRepository(private val apiService: FaceApi) {
    suspend fun fetchPickupLocations(): ApiResult<PickupLocationsResponse, GenericErrorResponse> {
        return apiService.getPickupLocations()
    }
}
