/*
 * Moves the accept view state between phases by copying it. Loading and success clear any earlier
 * error, while failure keeps the existing payload.
 */
package p2p.viewstate

import mvi.MviViewState.LoadStatus

internal fun AcceptReceivedP2PRequestViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

internal fun AcceptReceivedP2PRequestViewState.withFailure(error: P2PRequestError) =
    copy(status = LoadStatus.FAILURE, error = error)

internal fun AcceptReceivedP2PRequestViewState.withSuccess() =
    copy(status = LoadStatus.SUCCESS, error = null, payload = Unit)
