/*
 * Moves a biometric view state to SUCCESS with the given payload, clearing any error.
 */
package account.state

import mvi.MviViewState.LoadStatus

internal fun BiometricPermissionViewState.toSuccess(payload: BiometricPermission): BiometricPermissionViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}
