package addmoney.state

import io.aldefen.addmoney.ui.AddMoneyOption
import mvi.MviViewState.LoadStatus

/**
 * Mark as loading.
 */
internal fun AddMoneyOptionsListViewState.markLoading(): AddMoneyOptionsListViewState =
    copy(status = LoadStatus.LOADING, payload = payload, error = null)

/**
 * Mark as loaded successfully.
 */
internal fun AddMoneyOptionsListViewState.markSuccess(
    payload: List<AddMoneyOption>
): AddMoneyOptionsListViewState =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
