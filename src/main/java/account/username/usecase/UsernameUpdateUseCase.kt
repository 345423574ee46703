package account.username.usecase

import app.auth.session.PkceSessionStore
import core.remote.result.ApiResult
import io.aldefen.common.remote.AuthorizationResponse
import io.aldefen.core.remote.GenericErrorResponse
import signup.repository.UsernameSignUpRepository

class UsernameUpdateUseCase(
    private val usernameRepo: UsernameSignUpRepository,
    private val sessionRepo: PkceSessionStore
) {
    /**
     * Commits sign-up with the username and the optional referrer code under the current session
     * id from the PKCE session store.
     */
    suspend fun update(
        username: String,
        referrerCode: String?
    ): ApiResult<AuthorizationResponse, GenericErrorResponse> =
        usernameRepo.commitSignUp(sessionRepo.getSessionId(), username, referrerCode)
}
