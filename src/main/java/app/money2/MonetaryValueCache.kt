/*
 * Pairs an amount with its currency, both stored as strings.
 */
package app.money2

data class MonetaryValueCache constructor(val amount: String, val currency: String)
