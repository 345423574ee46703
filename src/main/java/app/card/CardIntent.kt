/*
 * Actions the card screen can send: reset, dismiss, or a new card.
 */
package app.card

import mvi.ViewIntent

sealed interface CardIntent : ViewIntent {

    object ResetIntent : CardIntent

    object DismissIntent : CardIntent

    data class UpdateCardStateIntent(val card: Card) : CardIntent
}
