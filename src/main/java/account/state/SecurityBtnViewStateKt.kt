/*
 * Sets the security button state to SUCCESS, storing the enabled flag and clearing error.
 */
package account.state

import mvi.MviViewState.LoadStatus

internal fun SecurityBtnViewState.toSuccess(enabled: Boolean): SecurityBtnViewState {
    return copy(
        status = LoadStatus.SUCCESS, payload = enabled, error = null
    )
}
