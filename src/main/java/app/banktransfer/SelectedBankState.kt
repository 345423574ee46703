package app.banktransfer

import io.aldefen.addmoney.remote.model.Bank

/**
 * The bank whose how-to demos are shown, if one was picked.
 */
sealed class SelectedBankState {
    object Idle : SelectedBankState()
    data class Selected(val bank: Bank) : SelectedBankState()
}
