/*
 * Gives a localized name only for EGP. Any other currency is logged as an error and shown by its
 * raw ISO code.
 */
package app.money

import android.content.Context
import logging.AppLogger
import java.util.Currency

fun Currency.currencyDisplayName(context: Context): String = when(currencyCode) {
    "EGP" -> context.getString(MoneyStrings.EGP)
    else -> {
        AppLogger.logError(UnsupportedOperationException("$currencyCode currency code not supported"))
        currencyCode
    }
}
