/*
 * Returns a copy in success state that holds the payload, with any error cleared.
 */
package contacts.select

import mvi.MviViewState

fun InitViewState.toSuccess(payload: InitPayload): InitViewState {
    return copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
}
