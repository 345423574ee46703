/*
 * Models biometric state: either available with an enabled flag, or unsupported.
 */
package account.state

internal sealed interface BiometricPermission {

    data class Available(val isEnabled: Boolean) : BiometricPermission

    object Unsupported : BiometricPermission
}
