package domain

import app.profile.repo.ProfileRepo
import app.profile.usecase.ProfileCacheWriter
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse

/**
 * Confirms the new mobile number with the code sent to it, for the change session [challengeId];
 * once confirmed, the profile is fetched again and written to the local cache (as the name change
 * does), so the screens that read it show the new number.
 */
class ConfirmPhoneNumberChangeUseCase(private val repo: ProfileRepo, private val syncProfile: ProfileCacheWriter) {
    suspend operator fun invoke(challengeId: String, otp: String): ApiResult<Unit, GenericErrorResponse> =
        repo.confirmNewPhoneNumber(sessionId = challengeId, otpCode = otp).also { confirmed ->
            val profile = if (confirmed is ApiResult.Success) repo.getProfile() else null
            if (profile is ApiResult.Success) syncProfile(profile.body.profile)
        }
}
