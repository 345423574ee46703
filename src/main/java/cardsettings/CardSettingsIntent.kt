package cardsettings

import mvi.ViewIntent

/**
 * What the card settings screen asks for: a control switched to [enabled], or where a new card
 * should be ordered to.
 */
sealed class CardSettingsIntent : ViewIntent {
    data class AbroadPayment(val enabled: Boolean) : CardSettingsIntent()
    data class CashWithdrawal(val enabled: Boolean) : CardSettingsIntent()
    data class OnlinePayment(val enabled: Boolean) : CardSettingsIntent()
    data class ContactlessPayment(val enabled: Boolean) : CardSettingsIntent()
    object ReorderDestination : CardSettingsIntent()
}
