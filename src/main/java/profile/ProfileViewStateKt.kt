/*
 * Moves the profile state to SUCCESS with the given payload and clears any earlier error.
 */
package profile

import mvi.MviViewState

internal fun ProfileViewState.withSuccess(
    payload: ProfilePayload,
) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)
