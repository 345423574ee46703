/*
 * Copies an update-amounts state into idle or success form, clearing the error in both cases.
 */
package selreRo.viewstate

import mvi.MviViewState.LoadStatus

internal fun UpdateAmountsViewState.toIdle() = copy(
    status = LoadStatus.IDLE,
    payload = null,
    error = null
)

internal fun UpdateAmountsViewState.toSuccess(payload: InputValidation) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
