/*
 * Turns search actions into view state for a bank picker. Init stores the passed banks and current
 * selection as the initial payload, then publishes the full list as selectable items. Search
 * rebuilds that list from the stored payload and keeps the banks whose full name or abbreviation
 * contains the query, ignoring case. Init must be handled before any Search, because getBanks
 * needs the payload to be present.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.presentation

import addmoney.banksearch.HowToBankTransferSearchViewState
import addmoney.banksearch.InitialPayload
import addmoney.banksearch.SearchAction
import addmoney.banksearch.withSuccess
import app.ui.base.BaseViewModel
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui.SelectableItem
import io.aldefen.addmoney.remote.model.Bank
import kotlinx.coroutines.flow.Flow

class BankTransferDemoSearchViewModel : BaseViewModel<SearchAction, HowToBankTransferSearchViewState> (HowToBankTransferSearchViewState()) {

  override suspend fun handleIntent(intents: Flow<SearchAction>) {
    intents.collect { action ->
        when (action) {
          is SearchAction.Init -> {
            setState {
              copy(initialViewState =
                initialViewState.withSuccess(InitialPayload(action.banks, action.selectedBank)))
            }
            // This runs after the first setState so that getBanks reads back the payload stored
            // just above.
            setState {
              copy(banksViewState =
                banksViewState.withSuccess(getBanks()))
            }
          }
          is SearchAction.Search -> {
            // Filtering always starts from the full payload, not from the last result, so widening
            // the query brings banks back. For example, "bank" matches "Alpha Bank" because
            // ignoreCase is true.
            setState {
              copy(banksViewState =
                banksViewState.withSuccess(getBanks()
                  .filter { item ->
                    item.data.fullName.contains(action.query, true) || item.data.abbreviation.contains(action.query, true)
                  }))
            }
          }
        }
      }
  }

  // Marks the bank passed in with the initial payload as the selected one
  private fun getBanks(): List<SelectableItem<Bank>> {
    // requireNotNull throws IllegalArgumentException when no payload is present. Selection uses ==
    // against the selected bank, so it depends on Bank's equality.
    return requireNotNull(currentState.initialViewState.payload).let { payload ->
      payload.banks.map { bank ->
        SelectableItem(
          data = bank,
          isSelected = bank == payload.selectedBank
        )
      }
    }
  }

}
