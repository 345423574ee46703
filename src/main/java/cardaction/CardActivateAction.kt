package cardaction

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.core.remote.GenericErrorResponse

/**
 * Forwards enabled unchanged to setOnlinePaymentEnabled and adds no checks of its own.
 */
class CardActivateAction(private val repo: CardsRepo) {
    suspend operator fun invoke(enabled: Boolean): ApiResult<CardActionResponse, GenericErrorResponse>{
        return repo.setOnlinePaymentEnabled(enabled)

    }
}
