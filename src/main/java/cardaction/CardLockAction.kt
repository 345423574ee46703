package cardaction

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.core.remote.GenericErrorResponse

/**
 * Forwards enabled unchanged to setCashWithdrawalsEnabled and returns its result as is.
 */
class CardLockAction(private val repo: CardsRepo) {
    suspend operator fun invoke(enabled: Boolean): ApiResult<CardActionResponse, GenericErrorResponse>{
        return repo.setCashWithdrawalsEnabled(enabled)

    }
}
