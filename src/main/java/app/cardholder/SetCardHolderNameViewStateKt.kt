/*
 * Transitions for the submit state: failure records the error without clearing the previous
 * payload, while loading and success clear any error.
 */
package app.cardholder

import mvi.MviViewState.LoadStatus

fun SetCardHolderNameViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

fun SetCardHolderNameViewState.withSuccess(payload: CardHolderNamePayload) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

fun SetCardHolderNameViewState.withFailure(error: CardHolderNameError) =
    copy(status = LoadStatus.FAILURE, error = error)
