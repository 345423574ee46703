/*
 * Each intent's card list is rebuilt so that every card equal to the intent's selected card is
 * marked selected and every other card is cleared. The result then goes to reduceState.
 */
package io.aldefen.addmoney.presentation.select

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import cards.CardModel
import app.selectcard.toSuccess
import app.selectcard.SelectCardViewState
import app.selectcard.SelectCardsIntent

class SelectCardViewModel : BaseViewModel<SelectCardsIntent, SelectCardViewState>(
    initialState = SelectCardViewState()
) {
    override suspend fun handleIntent(intents: Flow<SelectCardsIntent>) {
        intents.collect { intent ->
            val newCards = intent.cards.map {
                when {
                    it == intent.selectedCard -> it.copy(isSelected = true)
                    // Only cards that were selected get copied. Unselected ones keep their same
                    // instance.
                    it.isSelected -> it.copy(isSelected = false)
                    else -> it
                }
            }
            reduceState(CardsStateUpdater(newCards))
        }
    }

    /**
     * This reducer for reduceState discards nothing itself. It passes the current state and the
     * captured list to toSuccess.
     */
    private class CardsStateUpdater(private val cards: List<CardModel>) :
        (SelectCardViewState) -> SelectCardViewState {
        override fun invoke(setState: SelectCardViewState): SelectCardViewState =
            setState.toSuccess(cards)
    }

}
