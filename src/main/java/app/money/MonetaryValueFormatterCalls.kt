package app.money

import android.content.Context
import io.aldefen.monetary_value.MonetaryValue
import java.math.BigDecimal
import java.util.Currency

/**
 * The amount with its currency, e.g. "EGP 1,234.5" or "EGP 20"; a negative amount gets the
 * NEGATIVE template's minus ("-EGP 20"), a positive one no sign.
 */
fun MonetaryValue.formatWithCurrency(context: Context): String = formatNegative(context)

/**
 * The same as [MonetaryValue.formatWithCurrency], for callers that pass the value as an argument.
 */
@JvmName("formatValueWithCurrency")
fun formatWithCurrency(value: MonetaryValue, context: Context): String = value.formatWithCurrency(context)

/**
 * The formatting functions of this package under the class name that Java and the decompiled
 * callers use (`MonetaryValueFormatter.formatPositive(value, context)`).
 */
object MonetaryValueFormatter {
    fun formatWithCurrency(value: MonetaryValue, context: Context): String = value.formatWithCurrency(context)

    fun formatPositive(value: MonetaryValue, context: Context): String = value.formatPositive(context)

    fun formatSignedAmount(value: MonetaryValue, context: Context): String = value.formatSignedAmount(context)

    fun extractDigits(value: MonetaryValue, context: Context): String = value.extractDigits(context)

    fun fromAmount(amount: BigDecimal, currency: Currency): MonetaryValue = app.money.fromAmount(amount, currency)

    fun getDecimalSeparator(): Char = app.money.getDecimalSeparator()

    fun decimalSeparator(): Char = app.money.getDecimalSeparator()
}
