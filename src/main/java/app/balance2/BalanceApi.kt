package app.balance2

import b20.f_2
import core.remote.result.ApiResult
import io.aldefen.balance.remote.Balance
import io.aldefen.core.remote.GenericErrorResponse

/**
 * Returns the balance in an ApiResult, with GenericErrorResponse on error.
 */
internal interface BalanceApi {
    @f_2("balance")
    suspend fun getBalance(): ApiResult<Balance, GenericErrorResponse>
}
