package balance

import balancerepo.BalanceRepo

/**
 * The main account's balance as the server has it now; the result is cached.
 */
class BalanceDataSource internal constructor(private val repo: BalanceRepo) {
    suspend fun fetchBalance() = repo.getAccountBalanceFromRemote()
}
