/*
 * Three outcomes that BiometricAuth maps a strong-biometric availability check to.
 */
package auth.biometric

sealed class AuthStatus {
    object Available : AuthStatus()
    object Unsupported : AuthStatus()
    object NoneEnrolled : AuthStatus()
}
