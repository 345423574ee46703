/*
 * Combines the five lock screen sub-states into one immutable snapshot, each starting idle; they
 * are forwarded to FiveViewContainer as first through fifth in declaration order, so reordering
 * either list reassigns the slots.
 */
package app.lock.state

import app.ui.group.FiveViewContainer

data class LockViewState(
    val initViewState: InitViewState = InitViewState(),
    val passCodeViewState: PassCodeViewState = PassCodeViewState(),
    val biometricViewState: BiometricPermissionGrantedViewState = BiometricPermissionGrantedViewState(),
    val logoutViewState: LogoutViewState = LogoutViewState(),
    val passcodeClassViewState: GetPasscodeClassViewState = GetPasscodeClassViewState()
) :
    FiveViewContainer<InitViewState, PassCodeViewState, BiometricPermissionGrantedViewState, LogoutViewState, GetPasscodeClassViewState>(
        first = initViewState,
        second = passCodeViewState,
        third = biometricViewState,
        fourth = logoutViewState,
        fifth = passcodeClassViewState
    )
