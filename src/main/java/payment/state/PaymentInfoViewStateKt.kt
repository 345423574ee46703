/*
 * Marks payment info SUCCESS with the given payload, clearing any earlier error.
 */
package payment.state

import mvi.MviViewState.LoadStatus

fun PaymentInfoViewState.withSuccess(payload: PaymentPayload): PaymentInfoViewState =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
