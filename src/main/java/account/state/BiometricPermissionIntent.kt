/*
 * Lists the intents a biometric permission screen can send, each carrying at most one Boolean
 * value.
 */
package account.state

import mvi.ViewIntent

internal sealed class BiometricPermissionIntent : ViewIntent {

    object Dismiss : BiometricPermissionIntent()
    object Refresh : BiometricPermissionIntent()
    object Reset : BiometricPermissionIntent()
    data class GetBiometricPermissionState(val isBiometricAvailable: Boolean) :
        BiometricPermissionIntent()

    data class UpdateBiometricPermission(val granted: Boolean) : BiometricPermissionIntent()
}
