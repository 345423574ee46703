package app.profile.usecase

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.PasscodeChallengeStep
import app.profile.repo.ProfileRepo
import core.remote.result.ApiResult

internal class PasscodeChallengeFetcher(private val passCodeMigrationRepo: ProfileRepo) {
    suspend fun fetchPasscodeChallenge(): ApiResult<PasscodeChallengeStep, GenericErrorResponse> {
        return passCodeMigrationRepo.getPasscodeClass()
    }
}
