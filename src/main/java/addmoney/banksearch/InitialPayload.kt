/*
 * Bank list for the initial load, plus an optional preselected bank.
 */
package addmoney.banksearch

import io.aldefen.addmoney.remote.model.Bank

data class InitialPayload(
    val banks: List<Bank>,
    val selectedBank: Bank?,
)
