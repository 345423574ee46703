/*
 * Defines the lock screen's biometric-permission sub-state, with a Boolean payload and no error
 * detail, starting idle.
 */
package app.lock.state

import mvi.MviViewState

data class BiometricPermissionGrantedViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Boolean? = null,
    override val error: Unit? = null,
) : MviViewState<Boolean, Unit>(status, payload, error)
