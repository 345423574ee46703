/*
 * Runs the authorization sequence: it registers a client for the identifier, signs a JWT for the
 * returned client id, and exchanges the auth code together with the stored code verifier. It then
 * persists the tokens, client id and user id. A failed registration or exchange returns false
 * before anything is saved.
 */
package authorization

import app.auth.state.SaveUserId
import auth.TokenStore
import auth.token.JwtTokenGenerator
import core.remote.result.successOrNull
import prefstore.SynchronizedPrefs

class AuthorizeInteractor(
    private val registerClient: RegisterClientInteractor,
    private val generateJWTToken: JwtTokenGenerator,
    private val exchangeAuthCode: ExchangeAuthCodeInteractor,
    private val getCodeVerifier: GetCodeVerifierInteractor,
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
    private val userSessionInteractor: TokenStore,
    private val persistUserId: SaveUserId
) {
    suspend operator fun invoke(identifier: String, code: String): Boolean {
        return with(registerClient.registerClient(identifier)) {
            val response = successOrNull() ?: return false
            // Inside this block `this` is the client id string, so that is the value passed to
            // exchange and stored under CLIENT_ID_KEY.
            with(response.clientId) {
                val token = generateJWTToken.generateToken(response.clientId)
                val codeVerifier = getCodeVerifier.getCodeVerifier()
                val tokenResponse = exchangeAuthCode.exchange(
                    this,
                    code, token, codeVerifier
                ).successOrNull() ?: return false
                // These writes run in this order only after both network calls succeeded; if any
                // of them throws, the method does not reach true.
                userSessionInteractor.saveAccessToken(tokenResponse.accessToken)
                userSessionInteractor.saveRefreshToken(tokenResponse.refreshToken)
                defaultSharedPrefWrapper.setString("CLIENT_ID_KEY", this)
                persistUserId.save(tokenResponse.userId)
                true
            }
        }
    }
}
