/*
 * Closed set of add-money choices; each singleton carries its own class as value, so no two
 * options share a value.
 */
package io.aldefen.addmoney.ui

sealed class AddMoneyOption(val value: Any?) {

    sealed class AddMoneyOptionMethod(value: Any?) : AddMoneyOption(value) {
        object BankMethod : AddMoneyOptionMethod(BankMethod::class)
        object CardMethod : AddMoneyOptionMethod(CardMethod::class)
        object WalletMethod : AddMoneyOptionMethod(WalletMethod::class)
    }

    object OtherOption : AddMoneyOption(OtherOption::class)
}
