package passcode

import auth.passcode.PasscodeRepository
import core.remote.result.ApiResult
import io.aldefen.common.remote.CreatePasscodeResponse
import io.aldefen.core.remote.GenericErrorResponse

class CreatePassCodeInteractor(
    private val passCodeRepo: PasscodeRepository
) {
    /**
     * Sets the passcode of the sign-up session; the answer says when the SMS code may be resent.
     */
    suspend fun create(sessionId: String, passCode: String): ApiResult<CreatePasscodeResponse, GenericErrorResponse> =
        passCodeRepo.createPasscode(sessionId, passCode)
}
