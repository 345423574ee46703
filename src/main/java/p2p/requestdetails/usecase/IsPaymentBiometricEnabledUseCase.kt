/*
 * Reports whether payments may use biometrics: the answer is false unless biometric permission is
 * granted and the keystore holds an OWNER_IDENTITY key, and only then is the
 * P2P-biometric-disabled setting checked and negated.
 */
package p2p.requestdetails.usecase

import app.auth.state.IsBiometricEnabled
import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType
import settings.IsP2PBiometricDisabled

class IsPaymentBiometricEnabledUseCase(
    private val isBiometricPermissionGranted: IsBiometricEnabled,
    private val aldefenKeyStore: IdentityKeyStore,
    private val isP2PBiometricDisabled: IsP2PBiometricDisabled
) {
    suspend fun isEnabled(): Boolean {
        if (!isBiometricPermissionGranted() || !aldefenKeyStore.hasKey(IdentityKeyType.OWNER_IDENTITY))
            return false

        return !isP2PBiometricDisabled.isP2PBiometricDisabled()
    }
}
