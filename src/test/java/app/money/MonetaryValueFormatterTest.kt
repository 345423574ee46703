/*
 * Checks how MonetaryValueFormatter turns stored amounts into text under a US default locale:
 * grouping, the currency code, a fraction only when there is one, and signs. Most values are built
 * with fromAmount from plain units. One test passes a raw stored amount instead. The formatter is
 * reached as an object, as an extension and as a top-level function, so all three entry points are
 * covered.
 */
package app.money

import android.app.Application
import android.content.Context
import io.aldefen.monetary_value.MonetaryValue
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Amounts are stored times 100,000 and shown with their currency, a fraction only when there is
 * one (rounded down to two digits), and a sign only where the format asks for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MonetaryValueFormatterTest {

    private lateinit var context: Context
    private val egp = Currency.getInstance("EGP")

    @Before
    fun setUp() {
        // Fixes the default locale, so groups are split by commas and the decimal mark is a point;
        // any other default would change every expected string.
        Locale.setDefault(Locale.US)
        context = RuntimeEnvironment.getApplication()
    }

    /**
     * Builds an EGP value from whole units, so egp("12.5") is twelve and a half pounds before any
     * scaling.
     */
    private fun egp(units: String) = fromAmount(BigDecimal(units), egp)

    @Test
    fun formatsAmountsWithTheirCurrency() {
        assertEquals("EGP 1,234", MonetaryValueFormatter.formatWithCurrency(egp("1234"), context))
        assertEquals("EGP 12.5", egp("12.5").formatWithCurrency(context))
        assertEquals("EGP 123.45", formatWithCurrency(egp("123.456"), context))
        assertEquals("-EGP 20", egp("-20").formatWithCurrency(context))
    }

    @Test
    fun signedAndPositiveFormatsPutAPlusOnlyOnPositiveAmounts() {
        assertEquals("+EGP 5", MonetaryValueFormatter.formatSignedAmount(egp("5"), context))
        assertEquals("-EGP 5", MonetaryValueFormatter.formatSignedAmount(egp("-5"), context))
        // 0.00 counts as zero, so it gets neither a plus sign nor a fraction.
        assertEquals("EGP 0", MonetaryValueFormatter.formatSignedAmount(egp("0.00"), context))
        assertEquals("EGP 7.25", MonetaryValueFormatter.formatPositive(egp("-7.25"), context))
    }

    @Test
    fun otherCurrenciesShowTheirCode() {
        // The stored 300000 at the 100,000 scale is three units, so it reads USD 3.
        val usd = MonetaryValue(BigDecimal("300000"), Currency.getInstance("USD"))
        assertEquals("USD 3", usd.formatWithCurrency(context))
    }

    @Test
    fun extractDigitsDropsGroupingAndCurrency() {
        assertEquals("1234.5", MonetaryValueFormatter.extractDigits(egp("1234.5"), context))
        assertEquals("1234", MonetaryValueFormatter.extractDigits(egp("1234"), context))
    }
}
