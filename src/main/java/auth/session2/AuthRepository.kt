/*
 * Wraps the authentication endpoints of ApiService and the PKCE session store. Each suspend method
 * builds a request object from its arguments and returns the service's ApiResult unchanged, so
 * failures arrive as GenericErrorResponse values rather than being handled here. getCodeVerifier
 * reads the stored verifier, and a caller passes that value back into exchangeAuthCode along with
 * the authorization code.
 */
package auth.session2

import app.auth.session.PkceSessionStore
import io.aldefen.core.remote.ApiService
import core.remote.result.ApiResult
import io.aldefen.common.remote.AuthenticationResponse
import io.aldefen.common.remote.ExchangeAuthCodeRequest
import io.aldefen.common.remote.Jwks
import io.aldefen.common.remote.OTPRequest
import io.aldefen.common.remote.RegisterClientRequest
import io.aldefen.common.remote.RegistrationResponse
import io.aldefen.common.remote.ResendOtpRequest
import io.aldefen.core.common.security.signing.model.JWKT
import io.aldefen.core.remote.GenericErrorResponse
import javax.inject.Inject

class AuthRepository
@Inject
constructor(private val apiService: ApiService, private val sessionRepo: PkceSessionStore) {
    // Sends a token exchange with the grant type fixed to AUTHORIZATION_CODE. Under PKCE the code
    // verifier must be the one bound to this authorization code, such as the value returned by
    // getCodeVerifier.
    suspend fun exchangeAuthCode(
        clientId: String,
        authorizationCode: String,
        clientAssertion: String,
        codeVerifier: String,
    ): ApiResult<AuthenticationResponse, GenericErrorResponse> =
        apiService.exchangeAuthCode(
            ExchangeAuthCodeRequest(
                clientId = clientId,
                authorizationCode = authorizationCode,
                clientAssertion = clientAssertion,
                codeVerifier = codeVerifier,
                grantType = "AUTHORIZATION_CODE"
            )
        )

    // Registers a single key: the given JWKT is wrapped in a one-element list inside Jwks.
    suspend fun registerClient(
        registrationToken: String,
        jwkt: JWKT
    ): ApiResult<RegistrationResponse, GenericErrorResponse> =
        apiService.registerClient(
            RegisterClientRequest(
                registrationToken = registrationToken,
                jwks = Jwks(listOf(jwkt))
            )
        )

    fun getCodeVerifier(): String = sessionRepo.getCodeVerifier()

    suspend fun resendOtp(sessionId: String): ApiResult<Unit, GenericErrorResponse> =
        apiService.resendOtp(ResendOtpRequest(sessionId = sessionId))

    suspend fun verifyOtp(
        sessionId: String,
        otpCode: String
    ): ApiResult<Unit, GenericErrorResponse> =
        apiService.verifyOtp(OTPRequest(sessionId = sessionId, otpCode = otpCode))
}
