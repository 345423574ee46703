/*
 * Intents the card-holder screen sends: submit a name with its order source, confirm, or reset.
 */
package app.cardholder

import app.label.HomeAction
import mvi.ViewIntent

sealed class CardHolderNameAction : ViewIntent {
    data class SetCardHolderName(val cardHolderName: String, val cardOrderSource: HomeAction) : CardHolderNameAction()
    object Confirm : CardHolderNameAction()
    object Reset : CardHolderNameAction()
}
