/*
 * Allows biometric unlock only when the passed flag is true, the biometric state is NotSet and an
 * owner identity key exists.
 */
package app.lockscreen2

import app.auth.state.BiometricState
import app.auth.state.GetBiometricState
import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType

class CanUseBiometricUnlock(
    private val getBiometricPermissionState: GetBiometricState,
    private val aldefenKeyStore: IdentityKeyStore,
) {
    fun canUse(isBiometricEnabled: Boolean): Boolean {
        // The && chain stops early, so a false flag skips both lookups.
        return isBiometricEnabled &&
            getBiometricPermissionState.getBiometricState() == BiometricState.NotSet &&
            aldefenKeyStore.hasKey(IdentityKeyType.OWNER_IDENTITY)
    }
}
