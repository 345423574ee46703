package domain

import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse

/**
 * Confirms the new mobile number with the code sent to it, for the change session [challengeId].
 */
class ConfirmPhoneNumberChangeUseCase(private val repo: ProfileRepo) {
    suspend operator fun invoke(challengeId: String, otp: String): ApiResult<Unit, GenericErrorResponse> =
        repo.confirmNewPhoneNumber(sessionId = challengeId, otpCode = otp)
}
