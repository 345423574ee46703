/*
 * Sends raw card details, a reference and an auth token to the repository's addCard call,
 * returning Unit on success or a generic error.
 */
package app.addmoney.usecases

import app.addmoney2.AddMoneyRepository
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse

class TransferRequestUseCase(private val repository: AddMoneyRepository) {
    /**
     * Parameter names differ from the repository's: reference maps to id, authToken to token, and
     * the card fields drop their card prefix, so keep this mapping in step if either signature
     * changes.
     */
    suspend fun execute(
        reference: String,
        cardNumber: String,
        cardExpiryMonth: String,
        cardExpiryYear: String,
        cardCvv: String,
        authToken: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        // Passes every argument through unchanged; the reference is the tokenizer URL.
        return repository.addCard(
            id = reference,
            cardNumber = cardNumber,
            expiryMonth = cardExpiryMonth,
            expiryYear = cardExpiryYear,
            cvv = cardCvv,
            token = authToken,
        )
    }
}
