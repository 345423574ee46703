/*
 * Helpers that return modified copies of ResetCardPinViewState for loading, failure and success.
 */
package cardpin

import mvi.MviViewState.LoadStatus.FAILURE
import mvi.MviViewState.LoadStatus.LOADING
import mvi.MviViewState.LoadStatus.SUCCESS
import mvi.ViewError

fun ResetCardPinViewState.withError(error: ViewError) =
    copy(status = FAILURE, payload = payload, error = error)

/**
 * Loading clears the error but keeps the payload, so an earlier success stays set.
 */
fun ResetCardPinViewState.withLoading() = copy(status = LOADING, payload = payload, error = null)

fun ResetCardPinViewState.withSuccess() = copy(status = SUCCESS, payload = Unit, error = null)
