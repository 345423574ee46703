/*
 * Combines the current-passcode state and the migration state into one screen state, passed to
 * ViewPair in that order; both default to fresh IDLE states, and the two getters return the
 * constructor properties.
 */
package passcode

import view.pair.ViewPair

data class PassCodeViewState(
    val currentPassCodeViewState: CurrentPassCodeViewState = CurrentPassCodeViewState(),
    val passcodeMigrationViewState: PasscodeMigrationViewState = PasscodeMigrationViewState()
): ViewPair<CurrentPassCodeViewState, PasscodeMigrationViewState>(currentPassCodeViewState, passcodeMigrationViewState){

    val currentPassCodeState: CurrentPassCodeViewState
        get() = currentPassCodeViewState

    val passcodeMigrationState: PasscodeMigrationViewState
        get() = passcodeMigrationViewState
}
