/*
 * Wraps AddMoneyApi for payment methods, setup sessions, card addition and top-ups, returning each
 * ApiResult unchanged with GenericErrorResponse as the error type. No state is kept between calls.
 * Only addMoney and addCard build request bodies; the other methods pass straight through to the
 * API.
 */
package app.addmoney2

import app.addmoney.remote2.AddMoneyApi
import core.remote.result.ApiResult
import io.aldefen.addmoney.remote.model.AddCardRequest
import io.aldefen.addmoney.remote.model.AddCardResponse
import io.aldefen.addmoney.remote.model.AddMoneyRequest
import io.aldefen.addmoney.remote.model.PaymentMethodsResponse
import io.aldefen.addmoney.remote.model.SessionResponse
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.monetary_value.MonetaryValue

class AddMoneyRepository(private val apiService: AddMoneyApi) {
    suspend fun getPaymentMethods(): ApiResult<PaymentMethodsResponse, GenericErrorResponse> {
        return apiService.fetchPaymentMethods()
    }

    suspend fun getSession(): ApiResult<SessionResponse, GenericErrorResponse> {
        return apiService.createSetupSession()
    }

    suspend fun getAddCard(sessionId: String): ApiResult<AddCardResponse, GenericErrorResponse> {
        return apiService.confirmSetupSession(sessionId)
    }

    /**
     * The reference argument is sent as paymentMethodId in AddMoneyRequest, together with the
     * amount.
     */
    suspend fun addMoney(value: MonetaryValue, reference: String): ApiResult<Unit, GenericErrorResponse> {
        return apiService.createPaymentSession(
            AddMoneyRequest(
                amount = value,
                paymentMethodId = reference
            )
        )
    }

    suspend fun addCard(
        id: String,
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
        token: String
    ): ApiResult<Unit, GenericErrorResponse> {
        // The id parameter becomes the request url rather than part of the body. The card fields
        // go into AddCardRequest by position, so reordering either parameter list would put values
        // in the wrong fields without any compile error.
        return apiService.addCard(
            url = id,
            // the token comes first in the request
            request = AddCardRequest(
                token,
                cardNumber,
                expiryMonth,
                expiryYear,
                cvv
            )
        )
    }
}
