/*
 * Load state for the payment result, with a ViewError on failure. withFailure keeps the previous
 * payload while setting FAILURE and the error; withSuccess replaces the payload and clears the
 * error.
 */
package addmoney

import io.aldefen.monetary_value.MonetaryValue
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class PayViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: MonetaryValue? = null,
    override val error: ViewError? = null
): MviViewState<MonetaryValue, ViewError>(status, payload, error)

fun PayViewState.withFailure(error: ViewError): PayViewState {
    return this.copy(
        status = LoadStatus.FAILURE,
        payload = this.payload,
        error = error
    )
}

fun PayViewState.withSuccess(payload: MonetaryValue): PayViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}
