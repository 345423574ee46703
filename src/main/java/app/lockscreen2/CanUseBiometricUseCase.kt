/*
 * Reports whether biometric login can be used: biometrics must be Enabled, an owner identity key
 * must exist, and the login-biometric setting must not be disabled.
 */
package app.lockscreen2

import app.auth.state.BiometricState
import app.auth.state.GetBiometricState
import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType
import settings.IsLoginBiometricDisabled

class CanUseBiometricUseCase(
    private val isLoginBiometricDisabled: IsLoginBiometricDisabled,
    private val getBiometricPermissionState: GetBiometricState,
    private val aldefenKeyStore: IdentityKeyStore,
) {
    suspend operator fun invoke(): Boolean {
        // The setting is read only once both local checks pass.
        if (getBiometricPermissionState.getBiometricState() != BiometricState.Enabled ||
            !aldefenKeyStore.hasKey(IdentityKeyType.OWNER_IDENTITY)
        ) return false
        return !isLoginBiometricDisabled.isLoginBiometricDisabled()
    }
}
