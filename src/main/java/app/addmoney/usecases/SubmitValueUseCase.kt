/*
 * Submits a monetary value through the repository's addMoney call and returns its result
 * unchanged.
 */
package app.addmoney.usecases

import app.addmoney2.AddMoneyRepository
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.monetary_value.MonetaryValue

class SubmitValueUseCase(private val repository: AddMoneyRepository) {
    suspend fun execute(
        value: MonetaryValue,
        card: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        // The card string becomes the repository's reference argument, so callers pass the card
        // identifier here and not a separate reference.
        return repository.addMoney(
            value = value,
            reference = card,
        )
    }
}
