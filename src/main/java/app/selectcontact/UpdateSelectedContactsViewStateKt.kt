/*
 * Loading and success transitions for the selected-contacts update; both clear the error, and
 * loading keeps the prior payload.
 */
package app.selectcontact

import mvi.MviViewState.LoadStatus

fun UpdateSelectedContactsViewState.toLoading() = copy(
    status = LoadStatus.LOADING,
    payload = this.payload,
    error = null
)

fun UpdateSelectedContactsViewState.toSuccess(payload: SelectedContactsPayload) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
