/*
 * Moves an EltaLiaViewState between load phases by copying it; loading and failure keep the
 * current payload, while success sets it to Unit.
 */
package app.eltalia

import mvi.MviViewState
import mvi.ViewError

fun EltaLiaViewState.setLoading() =
    copy(status = MviViewState.LoadStatus.LOADING, payload = payload, error = null)

fun EltaLiaViewState.setSuccess() =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = Unit, error = null)

fun EltaLiaViewState.setFailure(error: ViewError) =
    copy(status = MviViewState.LoadStatus.FAILURE, payload = payload, error = error)
