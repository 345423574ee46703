/*
 * toSuccess replaces the payload and clears the error, while toFailure sets the error but keeps
 * the earlier payload.
 */
package gz

import mvi.MviViewState.LoadStatus

internal fun ReactionsViewState.toSuccess(payload: ReactionsPayload): ReactionsViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}

internal fun ReactionsViewState.toFailure(error: ReactionsError): ReactionsViewState {
    return copy(
        status = LoadStatus.FAILURE,
        error = error
    )
}
