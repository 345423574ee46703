/*
 * The card screen's user actions; being sealed, a when over them can be exhaustive.
 */
package app.cards.state

import app.card.Card
import mvi.ViewIntent

sealed class CardIntent : ViewIntent {
    data class RenderCardIntent(val card: Card) : CardIntent()
    object MarkActiveRewardUsedIntent : CardIntent()
    object UnlockCardIntent : CardIntent()
    object LockCardIntent : CardIntent()
    object ReorderCardIntent : CardIntent()
}
