/*
 * Loading and success changes for the migration state; loading keeps the earlier Boolean, and
 * success sets the new one and clears the error.
 */
package passcode

import mvi.MviViewState

fun PasscodeMigrationViewState.withLoading(): PasscodeMigrationViewState =
    copy(
        status = MviViewState.LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )

fun PasscodeMigrationViewState.withSuccess(payload: Boolean): PasscodeMigrationViewState =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )
