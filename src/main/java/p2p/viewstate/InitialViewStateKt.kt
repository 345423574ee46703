/*
 * Copy-based transitions for the initial view state. Loading clears the error but keeps any
 * earlier payload, failure sets the error, and success stores the fetched request info.
 */
package p2p.viewstate

import app.label.FeedItem
import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal fun InitialViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

internal fun InitialViewState.withFailure(error: ViewError) =
    copy(status = LoadStatus.FAILURE, error = error)

internal fun InitialViewState.withSuccess(payload: FeedItem.P2PRequestInfo) =
    copy(status = LoadStatus.SUCCESS, error = null, payload = payload)
