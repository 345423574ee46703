/*
 * Marks logout as succeeded by setting payload to Unit and clearing error.
 */
package account.state

import mvi.MviViewState.LoadStatus

internal fun LogoutViewState.toSuccess(): LogoutViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = Unit,
        error = null
    )
}
