package app.addmoney.usecases

import app.addmoney2.AddMoneyRepository
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse

class TransferRequestUseCase(private val repository: AddMoneyRepository) {
    suspend fun execute(
        amount: String,
        appDate: String,
        setupAppDate: String,
        senderAccountNumber: String,
        senderBank: String,
        senderName: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        // Passes every argument through unchanged. The amount and dates stay strings, so any
        // parsing or checks happen outside this call.
        return repository.addCard(
            amount = amount,
            appDate = appDate,
            setupAppDate = setupAppDate,
            senderAccountNumber = senderAccountNumber,
            senderBank = senderBank,
            senderName = senderName,
        )
    }
}
