package app.money

import io.aldefen.R

/**
 * The string resources money formatting reads: the localized EGP label and the templates that put
 * a sign in front of a formatted amount.
 */
object MoneyStrings {
    val EGP: Int = R.string.currency_egp
    val NEGATIVE: Int = R.string.money_negative_format
    val POSITIVE: Int = R.string.money_positive_format
}
