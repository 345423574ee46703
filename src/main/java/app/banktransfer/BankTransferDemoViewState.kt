/*
 * Pairs the bank-list load state with the selected-bank state as one screen state, each starting
 * from its idle default.
 */
package app.banktransfer

import view.pair.ViewPair

data class BankTransferDemoViewState(
    val initialViewState: InitialViewState = InitialViewState(),
    val selectedBankViewState: SelectedBankViewState = SelectedBankViewState(),
) : ViewPair<InitialViewState, SelectedBankViewState>(
    first = initialViewState,
    second = selectedBankViewState,
)
