/*
 * Keeps one process-wide balance value. It stays null until the first set, and both reads and
 * writes run under the object's lock.
 */
package app.balance

import io.aldefen.monetary_value.MonetaryValue

object BalanceHolder {
    private var balance: MonetaryValue? = null

    @Synchronized
    fun setBalance(balance: MonetaryValue) {
        this.balance = balance
    }

    @Synchronized
    fun getBalance(): MonetaryValue? = this.balance
}
