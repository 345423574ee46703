package addmoney.state

import mvi.MviViewState.LoadStatus

/**
 * Extension to mark AddMoney enabled state as success.
 */
internal fun AddMoneyEnabledViewState.markSuccess(payload: AddMoneyPayload): AddMoneyEnabledViewState =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
