/*
 * User intents for the order card screen: dismiss, confirm with a KycAction, or reorder the card
 * with the given id.
 */
package app.ordercard

import mvi.ViewIntent

sealed class OrderCardIntent: ViewIntent {
    object DismissIntent : OrderCardIntent()

    data class ConfirmIntent(val confirmData: KycAction) : OrderCardIntent()

    data class ReorderCardIntent(val cardId: String) : OrderCardIntent()
}
