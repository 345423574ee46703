package balance

import balancerepo.BalanceRepo

/**
 * The main account's balance: the cached one when there is one, else fetched (and then cached).
 */
class GetBalanceUseCase internal constructor(private val repo: BalanceRepo) {
    suspend fun fetchBalance() = repo.getAccountBalance()
}
