/*
 * Commit transitions: setLoading and setFailure keep the payload, so a null payload stays null
 * until setSuccess stores Unit and clears the error.
 */
package selreRo.viewstate

import mvi.MviViewState.LoadStatus

fun CommitSelreRoViewState.setLoading() = copy(
    status = LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun CommitSelreRoViewState.setFailure(error: SelreRoError) = copy(
    status = LoadStatus.FAILURE,
    payload = payload,
    error = error
)

fun CommitSelreRoViewState.setSuccess() = copy(
    status = LoadStatus.SUCCESS,
    payload = Unit,
    error = null
)
