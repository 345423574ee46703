/*
 * Converts and formats MonetaryValue amounts, which are stored scaled by 100000. fromAmount scales
 * a unit amount up, and withoutFraction or withFraction divide it back. amountToDisplay puts the
 * currency name before the absolute amount and picks the whole-number or fraction formatter from
 * the remainder. The sign functions wrap that text in the positive or negative string.
 * extractDigits builds a plain English digits-and-dot string.
 */
package app.money

import android.annotation.SuppressLint
import android.content.Context
import io.aldefen.monetary_value.MonetaryValue
import com.yariksoffice.lingver.Lingver
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.absoluteValue

// Scale between stored amounts and currency units
private val BASE_VALUE = BigDecimal.valueOf(100_000)
/**
 * Uses the default locale at first use, so later locale changes do not change its digits or
 * grouping.
 */
private val numberFormatter by lazy(LazyThreadSafetyMode.NONE) { NumberFormat.getInstance() }
private val englishNumberFormatter by lazy(LazyThreadSafetyMode.NONE) {
    NumberFormat.getInstance(
        Locale.ENGLISH
    )
}
/**
 * Keeps one or two fraction digits and truncates the rest: 12.345 gives "12.34" and 12.3 gives
 * "12.3".
 */
private val englishNumberFormatterWithFraction by lazy(LazyThreadSafetyMode.NONE) {
    NumberFormat.getInstance(Locale.ENGLISH).apply {
        minimumFractionDigits = 1
        maximumFractionDigits = 2
        roundingMode = RoundingMode.DOWN
    }
}
private val numberFormatterWithFraction by lazy(LazyThreadSafetyMode.NONE) {
    NumberFormat.getInstance().apply {
        minimumFractionDigits = 1
        maximumFractionDigits = 2
        roundingMode = RoundingMode.DOWN
    }
}

/**
 * For example, an amount of 1.5 is stored as 150000.
 */
fun fromAmount(amount: BigDecimal, currency: Currency) =
    MonetaryValue(amount = BASE_VALUE * amount, currency = currency)

/**
 * Only amounts below zero get the negative wrapper; zero and positive amounts are shown plainly.
 */
fun MonetaryValue.formatNegative(context: Context): String {
    val ret = if (amount < BigDecimal.ZERO) {
        context.getString(MoneyStrings.NEGATIVE, amountToDisplay(context))
    } else {
        amountToDisplay(context)
    }
    return ret
}
fun MonetaryValue.formatPositive(context: Context) =
    when {
        // Strictly greater than zero, so a zero amount is not marked positive.
        amount > BigDecimal.ZERO -> context.getString(
            MoneyStrings.POSITIVE,
            amountToDisplay(context)
        )
        else -> amountToDisplay(context)
    }

@SuppressLint("StringFormatInvalid")
fun MonetaryValue.formatSignedAmount(context: Context): String {
    return when {
        // compareTo treats zeros of any scale, such as 0 and 0.00, as zero.
        amount.compareTo(BigDecimal.ZERO) == 0 -> amountToDisplay(context)
        amount > BigDecimal.ZERO -> context.getString(
            MoneyStrings.POSITIVE,
            amountToDisplay(context)
        )
        else -> context.getString(MoneyStrings.NEGATIVE, amountToDisplay(context))
    }
}

fun MonetaryValue.amountToDisplay(context: Context) = when {
        // A stored 150000 leaves remainder 50000 and shows as "<name> 1.5"; 200000 leaves 0 and
        // shows as "<name> 2".
        getFractionRemainder().absoluteValue > 0 -> "${currency.currencyDisplayName(context)} ${formatWithFraction()}"
        else -> "${currency.currencyDisplayName(context)} ${formatWholeAmount()}"
    }

fun MonetaryValue.formatWholeAmount(): String =
    numberFormatter.format(withoutFraction.absoluteValue)

private fun MonetaryValue.formatWithFraction(): String =
    numberFormatterWithFraction.format(withFraction.abs())

/**
 * The sign is removed: a stored -150000 gives remainder -50000 and returns 50000.
 */
fun MonetaryValue.getFractionRemainder(): Int =
    amount.remainder(BASE_VALUE).toInt().absoluteValue

/**
 * Defaults to the locale that Lingver currently holds.
 */
fun getDecimalSeparator(locale: Locale = Lingver.getInstance().getLocale()): Char =
    DecimalFormatSymbols(locale).decimalSeparator

/**
 * Extract All digits and exclude all characters that is not a digit or "."
 */
fun MonetaryValue.extractDigits(context: Context): String {
    // The English formatter uses '.' for decimals and ',' for grouping, so stored 123456750000
    // becomes "1,234,567.5" and then "1234567.5".
    val sb = StringBuilder()
    val amountString =
        when {
            // The remainder is already non-negative, so this is the same test that amountToDisplay
            // uses.
            getFractionRemainder() > 0 -> formatEnglishWithFraction()
            else -> formatEnglishWholeAmount()
        }

    for (char in amountString) {
        if (Character.isDigit(char)) {
            sb.append(char)
        } else if (char == '.') {
            sb.append('.')
        }
    }
    val ret = sb.toString()
    return ret
}

fun MonetaryValue.formatEnglishWholeAmount(): String =
    englishNumberFormatter.format(withoutFraction.absoluteValue)

private fun MonetaryValue.formatEnglishWithFraction(): String =
    englishNumberFormatterWithFraction.format(withFraction.abs())

/**
 * toInt drops the fraction toward zero: a stored 150000 gives 1 and -150000 gives -1.
 */
private val MonetaryValue.withoutFraction: Int
    get() = amount
        .divide(BASE_VALUE)
        .toInt()

/**
 * The exact quotient is kept, so a stored 123456 gives 1.23456, which the fraction formatters cut
 * to "1.23".
 */
private val MonetaryValue.withFraction: BigDecimal
    get() = amount.divide(BASE_VALUE)
