/*
 * Logs the user out: notifies the server with a client assertion built from the stored client id,
 * then clears preferences, session tokens, analytics identity, the passcode, the support-chat user
 * and the database, in that order.
 */
package app.lockscreen2

import analytics.AnalyticsFacade
import auth.token.JwtTokenGenerator
import app.database.clear.ClearDatabase
import obnofen.ObnoFenVerificationManager
import norbevo.NorbeVoManager
import io.aldefen.common.remote.LogoutRequest
import io.aldefen.core.remote.ApiService
import prefstore.SynchronizedPrefs
import auth.TokenStore as UserSessionInteractor

class LogoutUseCase(
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
    private val userSessionInteractor: UserSessionInteractor,
    private var generateJWTToken: JwtTokenGenerator,
    private val apiService: ApiService,
    private val clearDatabase: ClearDatabase,
    private val obnoFenVerificationManager: ObnoFenVerificationManager,
    private val norbeVoManager: NorbeVoManager,
) {
    suspend operator fun invoke() {
        // Read before clearAll so the request still carries the stored client id.
        val clientId = defaultSharedPrefWrapper.getString("CLIENT_ID_KEY")
        val clientAssertion = generateJWTToken.generateToken(clientId)
        // Local data is cleared only after this call returns; an exception here skips every
        // clearing step.
        apiService.logout(LogoutRequest(clientId = clientId, clientAssertion = clientAssertion))
        defaultSharedPrefWrapper.clearAll()
        userSessionInteractor.clearTokens()
        AnalyticsFacade.reset()
        obnoFenVerificationManager.clearPasscode()
        norbeVoManager.logout()
        clearDatabase()
    }
}
