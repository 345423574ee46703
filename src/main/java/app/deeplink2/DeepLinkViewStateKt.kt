/*
 * Returns a copy marked successful that holds the payload and clears the error.
 */
package app.deeplink2

import mvi.MviViewState.LoadStatus

fun DeepLinkViewState.toSuccess(payload: Payload) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)
