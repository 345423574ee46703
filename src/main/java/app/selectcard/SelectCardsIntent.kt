/*
 * A view intent carrying a card list and the currently selected card.
 */
package app.selectcard

import cards.CardModel
import mvi.ViewIntent

data class SelectCardsIntent(
    val cards: List<CardModel>,
    val selectedCard: CardModel
) : ViewIntent
