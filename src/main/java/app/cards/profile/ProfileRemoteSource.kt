package app.cards.profile

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.ProfileWrapperResponse
import io.aldefen.core.remote.GenericErrorResponse

class ProfileRemoteSource(private val repository: CardsRepo) {

    /**
     * Forwards profileId to the repository's setCardHolderName and returns its result as is.
     */
    suspend fun fetchProfile(profileId: String):
            ApiResult<ProfileWrapperResponse, GenericErrorResponse> = repository.setCardHolderName(profileId)
}
