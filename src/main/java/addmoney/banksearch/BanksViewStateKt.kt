/*
 * Moves a bank-list state to SUCCESS with the given items by copying it, and clears any error.
 */
package addmoney.banksearch

import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui.SelectableItem
import io.aldefen.addmoney.remote.model.Bank
import mvi.MviViewState.LoadStatus

fun BanksViewState.withSuccess(payload: List<SelectableItem<Bank>>): BanksViewState {
    return this.copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
}
