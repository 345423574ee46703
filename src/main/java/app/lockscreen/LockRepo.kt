/*
 * Sends the lock key and owner as an unlock request and keeps the stored passcode in step with the
 * reply: success persists the key, an API error clears it.
 */
package app.lockscreen

import core.remote.result.ApiResult
import io.aldefen.common.remote.UnLockAppRequest
import io.aldefen.core.remote.GenericErrorResponse
import obnofen.ObnoFenVerificationManager
import io.aldefen.core.remote.ApiService

class LockRepo(private val apiService: ApiService,private val obnoFenVerificationManager: ObnoFenVerificationManager) {

    suspend fun unlockApp(
        lockKey: String,
        owner: String
    ): ApiResult<Unit, GenericErrorResponse> {

        val request = UnLockAppRequest(
            lockKey,
            owner
        )
        val unlockResponse = apiService.unlockApp(request)

        if (unlockResponse is ApiResult.Success) {
            obnoFenVerificationManager.persistPasscode(lockKey)
        } else if (unlockResponse is ApiResult.ApiError) {
            // Any other result leaves the stored passcode as it is, and the response is returned
            // unchanged.
            obnoFenVerificationManager.clearPasscode()
        }

        return unlockResponse
    }
}
