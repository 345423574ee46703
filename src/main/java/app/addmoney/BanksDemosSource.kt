package app.addmoney

import app.addmoney.remote2.AddMoneyApi

/**
 * Fetches the banks demos through the API service.
 *
 * @property apiService the API service used to make the request
 */
class BanksDemosSource(
    private val apiService: AddMoneyApi
) {

    /**
     * Fetch the banks demos.
     */
    suspend fun fetchBanksDemos() = apiService.fetchBankTransferDemos()
}
