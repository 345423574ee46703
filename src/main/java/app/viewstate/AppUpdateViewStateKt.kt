/*
 * Returns a copy marked as successful, with the given payload and any error cleared.
 */
package app.viewstate

import mvi.MviViewState

internal fun AppUpdateViewState.setSuccess(payload: AppUpdatePayload) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
