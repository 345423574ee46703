/*
 * Sets a new passcode on the server for a session, marking ObnoFen verification first and saving
 * the passcode locally only after the server reports success.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import obnofen.ObnoFenVerificationManager
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

class SetNewPassCode(
    private val repo: ProfileRepo,
    private val obnoFenVerificationManager: ObnoFenVerificationManager,
) {
    suspend fun setNewPassCode(
        sessionId: String,
        passCode: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        // Runs before the request, so verification stays marked even if the server call fails.
        obnoFenVerificationManager.markVerified()
        val result = repo.setNewPassCode(
            sessionId = sessionId,
            newPassCode = passCode,
        )
        // Only store the passcode locally once the server accepted it
        if (result is ApiResult.Success) {
            obnoFenVerificationManager.persistPasscode(passCode)
        }
        return result
    }
}
