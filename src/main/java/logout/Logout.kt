/*
 * Logs the user out by calling the server with a JWT built for the stored client id. It then
 * clears preferences, tokens, the analytics identity, the passcode, the NorbeVoManager session and
 * the database.
 */
package logout

import analytics.AnalyticsFacade
import app.database.clear.ClearDatabase
import app.profile.repo.ProfileRepo
import auth.TokenStore
import auth.token.JwtTokenGenerator
import norbevo.NorbeVoManager
import obnofen.ObnoFenVerificationManager
import prefstore.SynchronizedPrefs

class Logout(
    private val repo: ProfileRepo,
    private val generateJWTToken: JwtTokenGenerator,
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
    private val userSessionInteractor: TokenStore,
    private val clearDatabase: ClearDatabase,
    private val obnoFenVerificationManager: ObnoFenVerificationManager,
    private val norbeVoManager: NorbeVoManager,
) {

    // Ends the session on the server first, then wipes all local user state.
    suspend operator fun invoke() {
        // Throws if no client id is stored, before any server call or local clearing happens.
        val clientId = requireNotNull(repo.getClientId())
        // If this server call throws, none of the local clearing below runs.
        repo.logout(clientId, generateJWTToken.generateToken(clientId))
        defaultSharedPrefWrapper.clearAll()
        userSessionInteractor.clearTokens()
        AnalyticsFacade.reset()
        obnoFenVerificationManager.clearPasscode()
        norbeVoManager.logout()
        clearDatabase()
    }
}
