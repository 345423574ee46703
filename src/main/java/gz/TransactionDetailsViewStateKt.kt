/*
 * toSuccess sets SUCCESS with the new payload and no error. toFailure sets FAILURE and the error
 * but leaves the previous payload in place.
 */
package gz

import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal fun TransactionDetailsViewState.toSuccess(
    payload: TransactionDetailsSource
): TransactionDetailsViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}

internal fun TransactionDetailsViewState.toFailure(error: ViewError): TransactionDetailsViewState {
    return copy(
        status = LoadStatus.FAILURE,
        error = error
    )
}
