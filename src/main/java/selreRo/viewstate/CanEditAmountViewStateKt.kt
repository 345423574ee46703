/*
 * Edit-amount transitions: reset clears every field; setFailure keeps the payload and sets the
 * error; setSuccess replaces the payload and clears errors.
 */
package selreRo.viewstate

import mvi.MviViewState.LoadStatus

fun CanEditAmountViewState.reset() = copy(
    status = LoadStatus.IDLE,
    payload = null,
    error = null
)

fun CanEditAmountViewState.setFailure(error: String) = copy(
    status = LoadStatus.FAILURE,
    payload = payload,
    error = error
)

fun CanEditAmountViewState.setSuccess(payload: String) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
