/*
 * Begins a passcode change by passing the current passcode class, old code, new code and type to
 * the repo and returning its ApiResult.
 */
package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.InitiateUpdatePassCodeResponse
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

class InitiatePassCodeUpdate(private val repo: ProfileRepo) {
    suspend fun initiatePassCodeUpdate(
        currentPasscodeClass: String,
        oldCode: String,
        newCode: String,
        passCodeType: String,
    ): ApiResult<InitiateUpdatePassCodeResponse, GenericErrorResponse> {
        // Arguments are passed positionally, so their order must match the repo's parameters.
        return repo.initiateChangePassCode(currentPasscodeClass, oldCode, newCode, passCodeType)
    }
}
