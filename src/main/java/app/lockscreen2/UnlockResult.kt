/*
 * Lists every outcome of an unlock attempt as a closed set, so a when over UnlockResult must
 * handle all six cases.
 */
package app.lockscreen2

import io.aldefen.core.remote.GenericErrorResponse

sealed class UnlockResult {
    object Unlocked : UnlockResult()
    data class LocalAuthenticationError(val remainingNumberOfAttempts: Int) : UnlockResult()
    object TooManyAttempts : UnlockResult()
    data class ApiError(val response: GenericErrorResponse) : UnlockResult()
    object Cancelled : UnlockResult()
    object Unsupported : UnlockResult()
}
