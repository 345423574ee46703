/*
 * Checks CardValidator on card inputs. Expiry dates are built from today's date, so the tests keep
 * passing as time goes on. A valid input comes back as a ValidCard: its number has no dashes, and
 * its expiry is split into a month and a two-digit year. An invalid input sets a separate flag for
 * each bad field.
 */
package io.aldefen.addmoney

import app.addmoney.model.CardInput
import app.addmoney.model.ValidCard
import app.addmoney.usecases.CardValidator
import app.addmoney.usecases.CardValidator.CardValidationResult
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

/** The card form's rules: Luhn check on the digits, an expiry not in the past, a CVV of 3 or more. */
class CardValidatorTest {
    private val now = Calendar.getInstance()
    /**
     * Calendar months count from 0, hence the +1; the year keeps only its last two digits.
     */
    private val thisMonth = "%02d/%02d".format(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100)
    /**
     * January of next year, which always lies in the future.
     */
    private val nextYear = "01/%02d".format((now.get(Calendar.YEAR) + 1) % 100)

    private fun invalid(number: String, expiry: String, cvv: String) =
        CardValidator.validate(CardInput(number, expiry, cvv)) as CardValidationResult.Invalid

    @Test
    fun aDashedLuhnNumberWithAFutureExpiryIsValid() {
        assertEquals(
            CardValidationResult.Valid(ValidCard("4242424242424242", "01", nextYear.takeLast(2), "123")),
            CardValidator.validate(CardInput("4242-4242-4242-4242", nextYear, "123"))
        )
    }

    @Test
    fun theCardStaysValidThroughItsExpiryMonth() {
        assert(CardValidator.validate(CardInput("5555555555554444", thisMonth, "1234")) is CardValidationResult.Valid)
    }

    @Test
    fun eachBadFieldIsReportedTogether() {
        // All three fields fail at once, and every flag is set, not only the first.
        val result = invalid("4242424242424241", "01/20", "12")
        assertEquals(listOf(true, true, true), listOf(result.isInvalidCardNumber, result.isInvalidExpiryDate, result.isInvalidCvv))
    }

    @Test
    fun aMonthOutOfRangeOrAnExpiryWithoutYearIsInvalid() {
        assertEquals(true, invalid("4242424242424242", "13/40", "123").isInvalidExpiryDate)
        // A missing year fails the expiry only; the card number is still judged valid.
        assertEquals(true, invalid("4242424242424242", "12/", "123").isInvalidExpiryDate)
        assertEquals(false, invalid("4242424242424242", "12/", "123").isInvalidCardNumber)
    }
}
