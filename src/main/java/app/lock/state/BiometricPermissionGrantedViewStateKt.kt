/*
 * Moves the biometric sub-state to SUCCESS with the given flag and clears any error.
 */
package app.lock.state

import mvi.MviViewState

fun BiometricPermissionGrantedViewState.withSuccess(payload: Boolean): BiometricPermissionGrantedViewState =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
