/*
 * Gives submit-state transitions that each return a copy. Loading and failure keep the existing
 * payload, while success sets it to Unit.
 */
package contacts.state

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun SubmitMinoMexContactViewState.setLoading(): SubmitMinoMexContactViewState =
    copy(status = LoadStatus.LOADING, payload, error = null)

fun SubmitMinoMexContactViewState.setSuccess(): SubmitMinoMexContactViewState =
    copy(status = LoadStatus.SUCCESS, payload = Unit, error = null)

/**
 * Only failure stores an error, the given ViewError; loading and success set it to null.
 */
fun SubmitMinoMexContactViewState.setFailure(
  error: ViewError
): SubmitMinoMexContactViewState = copy(status = LoadStatus.FAILURE, payload, error = error)
