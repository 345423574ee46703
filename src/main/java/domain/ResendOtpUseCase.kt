/*
 * Passes the session id to the profile repository's resend call and returns its ApiResult
 * unchanged.
 */
package domain

import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse

/**
 * Sends the session's code again.
 */
class ResendOtpUseCase(private val repo: ProfileRepo) {
    suspend operator fun invoke(sessionId: String): ApiResult<Unit, GenericErrorResponse> =
        repo.resendOtp(sessionId)
}
