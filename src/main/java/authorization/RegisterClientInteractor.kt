/*
 * Registers a client with the repository, sending the identifier together with the stored
 * CLIENT_IDENTITY JWK.
 */
package authorization

import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType
import auth.session2.AuthRepository
import core.remote.result.ApiResult
import io.aldefen.common.remote.RegistrationResponse
import io.aldefen.core.remote.GenericErrorResponse

class RegisterClientInteractor(
    private val otpRepo: AuthRepository,
    private val aldefenKeyStore: IdentityKeyStore
) {
    suspend fun registerClient(identifier: String): ApiResult<RegistrationResponse, GenericErrorResponse> {
        // requireNotNull throws IllegalArgumentException with this message when no such key is
        // stored, so the repository call never runs without a key.
        return otpRepo.registerClient(
            identifier,
            requireNotNull(aldefenKeyStore.getJwk(IdentityKeyType.CLIENT_IDENTITY)) {
                "key of type CLIENT_IDENTITY can't be null!"
            }
        )
    }
}
