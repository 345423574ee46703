package cardaction

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.core.remote.GenericErrorResponse

/**
 * Forwards enabled unchanged to setPaymentAbroadEnabled; the flag is not inverted here.
 */
class CardDeactivateAction(private val repo: CardsRepo) {
    suspend operator fun invoke(enabled: Boolean): ApiResult<CardActionResponse, GenericErrorResponse>{
        return repo.setPaymentAbroadEnabled(enabled)

    }
}
