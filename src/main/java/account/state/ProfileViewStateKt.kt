/*
 * Switches a profile view state to SUCCESS with the given payload, clearing error.
 */
package account.state

import mvi.MviViewState.LoadStatus

internal fun ProfileViewState.toSuccess(payload: ProfilePayload): ProfileViewState {
    return copy(
        status = LoadStatus.SUCCESS, payload = payload, error = null
    )
}
