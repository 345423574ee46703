/*
 * Storing any UserProfileAction jumps straight to SUCCESS and clears any earlier error.
 */
package app.banner

import mvi.MviViewState.LoadStatus

fun UserProfileViewState.setPayload(payload: UserProfileAction): UserProfileViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}
