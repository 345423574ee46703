/*
 * Loading and success transitions for search state; both clear the error, and loading keeps the
 * payload.
 */
package app.selectcontact

import mvi.MviViewState.LoadStatus

fun SearchViewState.toLoading() = copy(
    status = LoadStatus.LOADING,
    payload = this.payload,
    error = null
)

fun SearchViewState.toSuccess(payload: SearchPayload) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
