package balancerepo

import core.remote.result.ApiResult
import app.balance2.BalanceApi
import app.balance.BalanceHolder
import io.aldefen.balance.remote.Balance
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.monetary_value.MonetaryValue

internal class BalanceRepo(
    private val apiService: BalanceApi,
    private val balanceInteractor: BalanceHolder,
) {

    // Fetches the balance from the API and caches it on success.
    suspend fun getAccountBalanceFromRemote()
            : ApiResult<Balance, GenericErrorResponse> =
        apiService.getBalance().also { result ->
            if (result is ApiResult.Success) {
                // Only the available balance is cached, and only on success; a failed call leaves
                // any earlier cached value in place.
                cacheBalance(result.body.availableBalance)
            }
        }

    // Returns the cached balance when present, otherwise loads it remotely.
    suspend fun getAccountBalance(): ApiResult<Balance, GenericErrorResponse> =
        balanceInteractor.getBalance()?.let {
            // A cache hit is wrapped in a new Balance, so callers cannot tell it apart from a
            // remote result.
            ApiResult.Success(Balance(it))
        } ?: getAccountBalanceFromRemote()

    fun cacheBalance(balance: MonetaryValue) =
        balanceInteractor.setBalance(balance)
}
