/*
 * Reports true only when the stored biometric state is Enabled.
 */
package app.auth.state

class IsBiometricEnabled(private val getBiometricPermissionState: GetBiometricState) {
    operator fun invoke() =
        getBiometricPermissionState.getBiometricState() == BiometricState.Enabled
}
