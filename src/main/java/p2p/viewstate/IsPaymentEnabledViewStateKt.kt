/*
 * Offers only a success transition, which stores the event and clears any error.
 */
package p2p.viewstate

import mvi.MviViewState.LoadStatus

internal fun IsPaymentEnabledViewState.withSuccess(payload: P2PRequestEvent) =
    copy(status = LoadStatus.SUCCESS, error = null, payload = payload)
