/*
 * Pairs the initial-load state with the bank-list state, both defaulting to idle and empty.
 */
package addmoney.banksearch

import view.pair.ViewPair

data class HowToBankTransferSearchViewState(
    val initialViewState: InitialViewState = InitialViewState(),
    val banksViewState: BanksViewState = BanksViewState()
) : ViewPair<InitialViewState, BanksViewState>(initialViewState, banksViewState)
