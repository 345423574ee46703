/*
 * Combines the cards, add-money-enabled and options-list states into one screen state, passed to
 * ViewStateTriple in that order; each part defaults to idle with no payload.
 */
package addmoney.state

import viewstate.base.ViewStateTriple

data class AddMoneyOptionsViewState(
    val cardsViewState: CardsViewState = CardsViewState(),
    val addMoneyEnabledViewState: AddMoneyEnabledViewState = AddMoneyEnabledViewState(),
    val addMoneyOptionsListViewState: AddMoneyOptionsListViewState = AddMoneyOptionsListViewState()
) : ViewStateTriple<CardsViewState, AddMoneyEnabledViewState, AddMoneyOptionsListViewState>(
    cardsViewState,
    addMoneyEnabledViewState,
    addMoneyOptionsListViewState
)
