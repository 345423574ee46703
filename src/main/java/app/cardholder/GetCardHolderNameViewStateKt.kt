/*
 * Transitions for the read state; loading clears any error but keeps the last name as payload.
 */
package app.cardholder

import mvi.MviViewState.LoadStatus

fun GetCardHolderNameViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

fun GetCardHolderNameViewState.withSuccess(payload: String) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
