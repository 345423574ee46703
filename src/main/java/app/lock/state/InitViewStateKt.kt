/*
 * Marks the initial load successful with its payload and drops any error.
 */
package app.lock.state

import mvi.MviViewState

fun InitViewState.withSuccess(payload: InitialViewStatePayload) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
