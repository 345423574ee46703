/*
 * Moves the state between loading, success and failure. Each step builds a new state through copy
 * and clears or sets the error as it goes.
 */
package cards.reorder

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun ReorderConfirmationViewState.withLoading() = copy(LoadStatus.LOADING, payload, null)

/**
 * Only success sets the payload to Unit. Loading and failure keep whatever payload the state
 * already had.
 */
fun ReorderConfirmationViewState.withSuccess() = copy(LoadStatus.SUCCESS, payload = Unit, error = null)

fun ReorderConfirmationViewState.withFailure(error: ViewError) = copy(LoadStatus.FAILURE, payload, error)
