/*
 * Success clears any pending action; failure records the required ConfirmAction and keeps the
 * existing payload.
 */
package payment.state

import mvi.MviViewState

fun ConfirmRequiredActionsViewState.setSuccess(): ConfirmRequiredActionsViewState =
    this.copy(status = MviViewState.LoadStatus.SUCCESS, payload = Unit, error = null)

fun ConfirmRequiredActionsViewState.setFailure(error: ConfirmAction): ConfirmRequiredActionsViewState =
    this.copy(status = MviViewState.LoadStatus.FAILURE, error = error)
