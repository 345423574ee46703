/*
 * Copies the state into SUCCESS with the payload and clears any error.
 */
package addmoney.banksearch

import mvi.MviViewState.LoadStatus

fun InitialViewState.withSuccess(payload: InitialPayload): InitialViewState {
    return this.copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
}
