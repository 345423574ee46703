package app.cards.profile

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.ProfileWrapperResponse
import io.aldefen.core.remote.GenericErrorResponse

class ProfileRemoteSource(private val repository: CardsRepo) {

    /**
     * Forwards name to the repository's setCardHolderName and returns its result as is.
     */
    suspend fun setCardHolderName(name: String):
            ApiResult<ProfileWrapperResponse, GenericErrorResponse> = repository.setCardHolderName(name)
}
