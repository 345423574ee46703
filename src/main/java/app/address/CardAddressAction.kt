/*
 * Lists the actions on an address card; only confirming carries data, an optional card id.
 */
package app.address

sealed class CardAddressAction {
    data class ConfirmAddressCTA(val cardId: String? = null) : CardAddressAction()
    object CloseCard : CardAddressAction()
    object SkipCard : CardAddressAction()
    object RetryCard : CardAddressAction()
    object DismissCard : CardAddressAction()
}
