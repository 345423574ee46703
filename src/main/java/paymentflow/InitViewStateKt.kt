/*
 * Moves an InitViewState to SUCCESS with the payload, clearing any error.
 */
package paymentflow

import mvi.MviViewState

fun InitViewState.setSuccess(payload: InitPayload) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
