/*
 * Stores the code verifier and the session id as strings under fixed preference keys, and passes
 * session creation requests straight to the API service, returning its result with either a
 * session or validation details.
 */
package app.session

import io.aldefen.core.remote.ApiService
import core.remote.result.ApiResult
import io.aldefen.common.remote.ValidationResponse
import io.aldefen.phonenumber.remote.SessionRequest
import io.aldefen.phonenumber.remote.SessionResponse
import prefstore.SynchronizedPrefs

class SessionRepository(private val apiService: ApiService, private val defaultSharedPrefWrapper: SynchronizedPrefs) {

    fun saveCodeVerifier(codeVerifier: String) {
        defaultSharedPrefWrapper.setString("CODE_VERIFIER_KEY", codeVerifier)
    }

    fun saveSessionId(sessionId: String) {
        defaultSharedPrefWrapper.setString("SESSION_ID_KEY", sessionId)
    }

    suspend fun requestSession(request: SessionRequest): ApiResult<SessionResponse, ValidationResponse> {
        return apiService.createSession(request)
    }
}
