/*
 * Load state for amount validation, with a detail-free error. withSuccess takes either result, so
 * an Invalid outcome can sit under SUCCESS status; it clears any error.
 */
package addmoney

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class ValidateAmountViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ValidateAmountResult? = null,
    override val error: Unit? = null
): MviViewState<ValidateAmountResult, Unit>(status, payload, error)

fun ValidateAmountViewState.withSuccess (payload: ValidateAmountResult): ValidateAmountViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}
