/*
 * Add-money view intents: idle, validate raw amount text, and add a monetary amount from a card.
 */
package addmoney

import io.aldefen.monetary_value.MonetaryValue
import mvi.ViewIntent

sealed class AddMoneyAction: ViewIntent {
    object Idle: AddMoneyAction()
    data class ValidateAmount(val money: String): AddMoneyAction()
    data class AddMoney(val amount: MonetaryValue, val card: String): AddMoneyAction()
}
