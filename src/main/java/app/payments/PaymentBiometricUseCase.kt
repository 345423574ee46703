/*
 * Reports biometric payments as usable only when permission is granted, an owner identity key
 * exists and P2P biometrics are not disabled.
 */
package app.payments

import app.auth.state.IsBiometricEnabled
import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType
import settings.IsP2PBiometricDisabled

class PaymentBiometricUseCaseImpl(
    private val isBiometricPermissionGranted: IsBiometricEnabled,
    private val aldefenKeyStore: IdentityKeyStore,
    private val isP2PBiometricDisabled: IsP2PBiometricDisabled
) {

    suspend fun isBiometricEnabled(): Boolean {
        // The checks short-circuit left to right, so the key store and settings are queried only
        // if the earlier checks pass.
        return isBiometricPermissionGranted() &&
                aldefenKeyStore.hasKey(IdentityKeyType.OWNER_IDENTITY) &&
                !isP2PBiometricDisabled.isP2PBiometricDisabled()
    }
}
