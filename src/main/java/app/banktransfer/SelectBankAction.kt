/*
 * User intents for the bank picker: choose a given Bank, or dismiss.
 */
package app.banktransfer

import io.aldefen.addmoney.remote.model.Bank
import mvi.ViewIntent

sealed interface SelectBankAction: ViewIntent {
    data class SelectBank(val bank: Bank): SelectBankAction
    object Dismiss: SelectBankAction
}
