/*
 * Validates a proposed username through the repository under the PKCE session store's current
 * session id; success carries no data and a failure carries a ValidationResponse.
 */
package account.username.usecase

import app.auth.session.PkceSessionStore
import core.remote.result.ApiResult
import io.aldefen.common.remote.ValidationResponse
import signup.repository.UsernameSignUpRepository

class UsernameValidationUseCase(
    private val repo: UsernameSignUpRepository,
    private val sessionRepo: PkceSessionStore
) {
    suspend fun validate(username: String): ApiResult<Unit, ValidationResponse> =
        repo.validateUsername(sessionRepo.getSessionId(),username)
}
