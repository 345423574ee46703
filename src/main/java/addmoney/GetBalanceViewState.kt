/*
 * Load state for the balance, whose error carries no detail. withSuccess returns a copy marked
 * SUCCESS holding the new balance, with the error cleared.
 */
package addmoney

import io.aldefen.monetary_value.MonetaryValue
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class GetBalanceViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: MonetaryValue? = null,
    override val error: Unit? = null
): MviViewState<MonetaryValue, Unit>(status, payload, error)

fun GetBalanceViewState.withSuccess(payload: MonetaryValue): GetBalanceViewState {
    return this.copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}
