/*
 * User intents that the lock screen sends into its MVI flow; only the biometric toggle and
 * passcode entry carry data, and the rest are singletons.
 */
package app.lock.state

import mvi.ViewIntent

sealed class LockAction : ViewIntent {
    data class SetBiometricStateAction(val enable: Boolean) : LockAction()

    object RetryAction : LockAction()

    object ResetAction : LockAction()

    object LogoutAction : LockAction()

    object SubmitAction : LockAction()

    data class EnterPassCodeAction(val passCode: String, val biometricAvailable: Boolean) :
        LockAction()
}
