/*
 * Starts a passcode update by passing the passcode, device id, assertion and attestation token
 * unchanged to ProfileRepo.initiateChangeMobileNumber. It returns that call's ApiResult, holding
 * either an InitiateUpdatePassCodeResponse or a GenericErrorResponse.
 */
package profile.passcode

import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.InitiateUpdatePassCodeResponse
import javax.inject.Inject

internal class InitiatePassCodeUpdateUseCase
@Inject
constructor(private val repo: ProfileRepo) {
    suspend fun initiatePasscodeUpdate(
        passCode: String,
        deviceId: String,
        assertion: String,
        attestationToken: String
    ): ApiResult<InitiateUpdatePassCodeResponse, GenericErrorResponse> =
        repo.initiateChangeMobileNumber(
            passCode = passCode,
            deviceId = deviceId,
            assertion = assertion,
            attestationToken = attestationToken
        )
}
