/*
 * Marks saved data loaded by setting SUCCESS and clearing any error.
 */
package app.viewstate2

import mvi.MviViewState

fun SavedDataViewState.success(payload: SavedDataPayload): SavedDataViewState = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
