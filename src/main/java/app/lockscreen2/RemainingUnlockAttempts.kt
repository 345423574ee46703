/*
 * Gives the remaining unlock attempts: the verification manager's count if it has one, otherwise 4
 * minus the stored failures, so 3 failures leave 1.
 */
package app.lockscreen2

import obnofen.ObnoFenVerificationManager
import prefstore.SynchronizedPrefs

class RemainingUnlockAttempts(
    private val obnoFenVerificationManager: ObnoFenVerificationManager,
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
) {
    fun getRemainingAttempts(): Int {
        return obnoFenVerificationManager.getRemainingAttempts() ?: (
            4 - defaultSharedPrefWrapper.getInt(
                "API_UNLOCKING_FAILED_ATTEMPTS",
                0,
            )
        )
    }
}
