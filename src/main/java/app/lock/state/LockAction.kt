package app.lock.state

import mvi.ViewIntent

/**
 * Object actions compare by identity; data-class actions compare by their fields.
 */
sealed class LockAction : ViewIntent {
    data class SetBiometricState(val enable: Boolean) : LockAction()

    object RetryAction : LockAction()

    object ResetAction : LockAction()

    object LogoutAction : LockAction()

    object SubmitAction : LockAction()

    data class EnterPassCode(val passCode: String, val isBiometricAvailable: Boolean) :
        LockAction()
}
