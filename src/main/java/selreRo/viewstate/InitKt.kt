/*
 * Transitions for Init: setLoading keeps any existing items and clears the error; setSuccess
 * replaces the list.
 */
package selreRo.viewstate

import io.aldefen.transaction_details.selreRo.confirmSelreRo.ConfirmSplitItem
import mvi.MviViewState.LoadStatus

fun Init.setLoading() = copy(
    status = LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun Init.setSuccess(payload: List<ConfirmSplitItem>) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
