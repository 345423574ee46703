/*
 * Invokable use case that requests a session from the add-money repository and returns the
 * resulting API result without inspecting or transforming it.
 */
package app.addmoney.usecases

import app.addmoney2.AddMoneyRepository
import core.remote.result.ApiResult
import io.aldefen.addmoney.remote.model.SessionResponse
import io.aldefen.core.remote.GenericErrorResponse

class GetSessionUseCase(private val repository: AddMoneyRepository) {
    suspend operator fun invoke(): ApiResult<SessionResponse, GenericErrorResponse> {
        return repository.getSession()
    }
}
