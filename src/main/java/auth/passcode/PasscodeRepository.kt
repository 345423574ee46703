/*
 * Sends a new passcode for a session to the API and returns its typed result. It also exposes the
 * session id held by the PKCE session store.
 */
package auth.passcode

import app.auth.session.PkceSessionStore
import core.remote.result.ApiResult
import io.aldefen.common.remote.CreatePasscodeResponse
import io.aldefen.core.remote.ApiService
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.signup.passcode.remote.PassCodeRequest

class PasscodeRepository(
    private val apiService: ApiService,
    private val sessionRepo: PkceSessionStore
){
    suspend fun createPasscode(sessionId: String,
                               passCode: String): ApiResult<CreatePasscodeResponse, GenericErrorResponse> {
        return apiService.postPassCode(PassCodeRequest(sessionId, passCode))
    }

    /**
     * Read from the session store on every access rather than cached here.
     */
    val sessionId: String
        get() = sessionRepo.getSessionId()
}
