/*
 * Forwards a card proxy token to the add-money repository's add-card call and returns its API
 * result, success or generic error, unchanged.
 */
package app.addmoney.usecases

import app.addmoney2.AddMoneyRepository
import core.remote.result.ApiResult
import io.aldefen.addmoney.remote.model.AddCardResponse
import io.aldefen.core.remote.GenericErrorResponse

class AddCardUseCase(private val repository: AddMoneyRepository) {
    suspend fun execute(cardProxyToken: String): ApiResult<AddCardResponse, GenericErrorResponse> {
        return repository.getAddCard(cardProxyToken)
    }
}
