/*
 * Load state of the selectable bank list: a status, the banks wrapped as selectable items once
 * loaded, and a Unit-typed error.
 */
package addmoney.banksearch

import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui.SelectableItem
import io.aldefen.addmoney.remote.model.Bank
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class BanksViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<SelectableItem<Bank>>? = null,
    override val error: Unit? = null,
) : MviViewState<List<SelectableItem<Bank>>, Unit>(status, payload, error)
