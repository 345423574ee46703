/*
 * Invokable use case that asks the add-money repository for the available payment methods and
 * returns its API result, success or generic error, unchanged.
 */
package app.addmoney.usecases

import app.addmoney2.AddMoneyRepository
import core.remote.result.ApiResult
import io.aldefen.addmoney.remote.model.PaymentMethodsResponse
import io.aldefen.core.remote.GenericErrorResponse

class GetPaymentMethodsUseCase(private val repository: AddMoneyRepository) {
    suspend operator fun invoke(): ApiResult<PaymentMethodsResponse, GenericErrorResponse> {
        return repository.getPaymentMethods()
    }
}
