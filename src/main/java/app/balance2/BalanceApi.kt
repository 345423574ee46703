/*
 * Declares the Retrofit GET endpoint for the balance, with a result typed as either a balance or a
 * generic error.
 */
package app.balance2

import retrofit2.http.GET
import core.remote.result.ApiResult
import io.aldefen.balance.remote.Balance
import io.aldefen.core.remote.GenericErrorResponse

internal interface BalanceApi {
    @GET("balance")
    suspend fun getBalance(): ApiResult<Balance, GenericErrorResponse>
}
