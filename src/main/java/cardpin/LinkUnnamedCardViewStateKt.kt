/*
 * Copy-based helpers that move LinkUnnamedCardViewState between loading, failure and success.
 */
package cardpin

import mvi.MviViewState.LoadStatus.FAILURE
import mvi.MviViewState.LoadStatus.LOADING
import mvi.MviViewState.LoadStatus.SUCCESS
import mvi.ViewError

fun LinkUnnamedCardViewState.withError(error: ViewError) =
    copy(status = FAILURE, payload = payload, error = error)

fun LinkUnnamedCardViewState.withLoading() = copy(status = LOADING, payload = payload, error = null)

/**
 * Success stores Unit as the payload; the failure and loading helpers keep whatever payload was
 * there.
 */
fun LinkUnnamedCardViewState.withSuccess() = copy(status = SUCCESS, payload = Unit, error = null)
