package verification

import auth.session2.AuthRepository
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse

class SubmitOtp(private val otpRepo: AuthRepository) {
    /**
     * Verifies the code the user entered against the given sign-up session.
     */
    suspend fun submit(sessionId: String, otpCode: String): ApiResult<Unit, GenericErrorResponse> =
        otpRepo.verifyOtp(sessionId, otpCode)
}
