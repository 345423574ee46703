/*
 * These extensions move the reject state between loading, success and failure through copy,
 * returning a new state rather than changing the receiver.
 */
package p2p.viewstate

import mvi.MviViewState.LoadStatus
import mvi.ViewError

/**
 * Keeps the current payload, so a failure after an earlier success still has payload Unit.
 */
internal fun RejectReceivedP2PRequestViewState.setFailure(
    error: ViewError,
): RejectReceivedP2PRequestViewState = copy(
    status = LoadStatus.FAILURE,
    payload = payload,
    error = error
)

internal fun RejectReceivedP2PRequestViewState.setLoading(): RejectReceivedP2PRequestViewState =
    copy(
        status = LoadStatus.LOADING,
        payload = payload,
        error = null
    )

internal fun RejectReceivedP2PRequestViewState.setSuccess(): RejectReceivedP2PRequestViewState =
    copy(
        status = LoadStatus.SUCCESS,
        payload = Unit,
        error = null
    )
