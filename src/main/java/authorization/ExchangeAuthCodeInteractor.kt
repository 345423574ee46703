/*
 * Passes the client id, authorization code, signed token and code verifier unchanged to the
 * repository's exchangeAuthCode, and returns its typed success-or-error result.
 */
package authorization

import auth.session2.AuthRepository
import core.remote.result.ApiResult
import io.aldefen.common.remote.AuthenticationResponse
import io.aldefen.core.remote.GenericErrorResponse

class ExchangeAuthCodeInteractor(
    private val repo: AuthRepository
) {
    suspend fun exchange(clientId: String, code: String, token: String, codeVerifier: String)
    : ApiResult<AuthenticationResponse, GenericErrorResponse> {
        return repo.exchangeAuthCode(clientId, code, token, codeVerifier)
    }
}
