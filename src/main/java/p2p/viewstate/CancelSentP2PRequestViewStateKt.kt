/*
 * Copy-based phase changes for the cancel view state. Loading and success drop any earlier error,
 * while failure records the ViewError and leaves the payload unchanged.
 */
package p2p.viewstate

import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal fun CancelSentP2PRequestViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

internal fun CancelSentP2PRequestViewState.withFailure(error: ViewError) =
    copy(status = LoadStatus.FAILURE, error = error)

internal fun CancelSentP2PRequestViewState.withSuccess() =
    copy(status = LoadStatus.SUCCESS, error = null, payload = Unit)
