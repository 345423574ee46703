/*
 * Helpers return a new ActivateCardViewState copy for each request step, leaving the receiver
 * unchanged.
 */
package cardpin

import io.aldefen.account_limits_common.AccountLimitsRaw
import mvi.MviViewState.LoadStatus.FAILURE
import mvi.MviViewState.LoadStatus.LOADING
import mvi.MviViewState.LoadStatus.SUCCESS
import mvi.ViewError

/**
 * Keeps the previous payload, so earlier limits stay set alongside the error.
 */
fun ActivateCardViewState.withError(error: ViewError) =
    copy(status = FAILURE, payload = payload, error = error)

/**
 * Clears any earlier error but keeps the old payload.
 */
fun ActivateCardViewState.withLoading() = copy(status = LOADING, payload = payload, error = null)

fun ActivateCardViewState.withSuccess(payload: AccountLimitsRaw) =
    copy(status = SUCCESS, payload = payload, error = null)
