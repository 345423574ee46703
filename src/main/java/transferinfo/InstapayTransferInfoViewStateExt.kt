/*
 * Move the transfer info view state between load stages with copy, clearing error each time.
 */
package transferinfo

import mvi.MviViewState.LoadStatus

fun InstapayTransferInfoViewState.withLoading(): InstapayTransferInfoViewState {
    // Keeps the current payload, so earlier data stays available while loading.
    return copy(status = LoadStatus.LOADING, payload = payload, error = null)
}

fun InstapayTransferInfoViewState.withSuccess(payload: InstapayTransferInfoPayload): InstapayTransferInfoViewState {
    return copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
}
