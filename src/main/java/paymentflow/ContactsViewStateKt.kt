/*
 * Copy-based transitions: reset clears everything to IDLE. setLoading keeps the current payload
 * but clears the error. setSuccess replaces the payload.
 */
package paymentflow

import mvi.MviViewState

fun ContactsViewState.reset() = copy(
    status = MviViewState.LoadStatus.IDLE,
    payload = null,
    error = null
)

fun ContactsViewState.setLoading() = copy(
    status = MviViewState.LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun ContactsViewState.setSuccess(payload: ContactsPayload) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
