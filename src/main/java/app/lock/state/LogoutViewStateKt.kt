/*
 * Marks logout as done, with payload set to Unit rather than null.
 */
package app.lock.state

import mvi.MviViewState

fun LogoutViewState.withSuccess(): LogoutViewState {
    return copy(status = MviViewState.LoadStatus.SUCCESS, payload = Unit, error = null)
}
