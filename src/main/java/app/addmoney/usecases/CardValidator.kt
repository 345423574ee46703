/*
 * Validates a card entry's number, CVV and expiry, returning either Valid with a ValidCard or
 * Invalid with a flag for each failing field. validate runs all three checks without stopping at
 * the first failure, and folds the results into one Invalid value through copy. The expiry checks
 * parse month and year, widen two-digit years to the current century and compare them against a
 * Calendar read at call time.
 */
package app.addmoney.usecases

import app.addmoney.model.CardInput
import app.addmoney.model.ValidCard
import app.auth.state.digitsOnly
import java.util.Calendar
import java.util.Locale

object CardValidator {

    sealed class CardValidationResult {
        data class Valid(val card: ValidCard) : CardValidationResult()

        data class Invalid(
            private val invalidExpiryDate: Boolean,
            private val invalidCardNumber: Boolean,
            private val invalidCvv: Boolean,
        ) : CardValidationResult() {

            val isInvalidExpiryDate get() = invalidExpiryDate
            val isInvalidCardNumber get() = invalidCardNumber
            val isInvalidCvv get() = invalidCvv
        }
    }

    fun validate(card: CardInput): CardValidationResult {
        // All flags start false and each check can only turn its own flag on, so every failing
        // field is reported together.
        var invalidCardResult = CardValidationResult.Invalid(
            invalidCardNumber = false,
            invalidCvv = false,
            invalidExpiryDate = false,
        )

        val cardNumber = card.number.digitsOnly()
        if (!isLuhnValid(cardNumber)) {
            invalidCardResult = invalidCardResult.copy(invalidCardNumber = true)
        }

        if (!isCvvLengthValid(card.cvv)) {
            invalidCardResult = invalidCardResult.copy(invalidCvv = true)
        }

        // Empty pieces are dropped: "12/" gives one piece and fails, "12//25" gives two and is
        // checked, and "1/2/3" fails with three.
        val splittedDate = card.expiry.splitNonEmpty("/")
        var month = ""
        var year = ""
        if (splittedDate.size != 2) {
            invalidCardResult = invalidCardResult.copy(invalidExpiryDate = true)
        } else {
            month = splittedDate.first()
            year = splittedDate[1]
            if (!isExpiryValid(month, year)) {
                invalidCardResult = invalidCardResult.copy(invalidExpiryDate = true)
            }
        }

        return if (invalidCardResult.isInvalidCardNumber || invalidCardResult.isInvalidCvv || invalidCardResult.isInvalidExpiryDate) {
            invalidCardResult
        } else {
            // Month and year keep their text as entered, such as "03" and "25", not the widened
            // year.
            CardValidationResult.Valid(
                ValidCard(
                    cardNumber = cardNumber,
                    expiryMonth = month,
                    expiryYear = year,
                    cvv = card.cvv,
                )
            )
        }
    }

    /**
     * Runs a Luhn check from the rightmost digit, doubling every second one and subtracting 9 from
     * results above 9. isSecond flips before each digit, so the rightmost digit is not doubled.
     * Example "59": 9 plus 5 doubled to 10, then reduced to 1, gives 10, which is valid. Empty
     * input or any non-digit fails.
     */
    private fun isLuhnValid(cardNumber: String): Boolean {
        if (cardNumber.isEmpty()) {
            return false
        }
        var isSecond = true
        var sum = 0

        for (i in cardNumber.length - 1 downTo 0) {
            val end = cardNumber[i]

            if (!Character.isDigit(end)) {
                return false
            }

            var digitInt = Character.getNumericValue(end)
            isSecond = !isSecond
            if (isSecond) {
                digitInt *= 2
            }
            if (digitInt > 9) {
                digitInt -= 9
            }
            sum += digitInt
        }

        return sum % 10 == 0
    }

    /**
     * Only the length is checked: "12" fails, while "1234" and "abc" both pass.
     */
    private fun isCvvLengthValid(cvv: String) = cvv.length >= 3

    private fun isExpiryValid(
        expiryMonth: String,
        expiryYear: String,
    ): Boolean {
        val currentCalendar: Calendar = Calendar.getInstance()
        val month: Int = expiryMonth.toIntOrNull() ?: return false
        val year: Int = expiryYear.toIntOrNull() ?: return false

        if (!isValidMonth(month)) {
            return false
        }

        if (!isYearCurrentOrFuture(year, currentCalendar)) {
            return false
        }

        if (isExpired(year, month, currentCalendar)) {
            return false
        }

        return true
    }

    private fun isValidMonth(month: Int) = month in 1..12

    private fun isYearCurrentOrFuture(
        year: Int,
        currentCalendar: Calendar,
    ) = !isYearPast(year, currentCalendar)

    private fun isExpired(
        year: Int,
        month: Int,
        currentCalendar: Calendar,
    ): Boolean {
        val isYearPast = isYearPast(year, currentCalendar)
        if (isYearPast) {
            return true
        }

        // Calendar.MONTH is zero-based, hence the +1. The expiry month itself still counts as
        // valid, so with a current month of 3, month 2 is expired and month 3 is not.
        return toFullYear(year, currentCalendar) == currentCalendar.get(Calendar.YEAR) &&
                month < currentCalendar.get(Calendar.MONTH) + 1
    }

    private fun isYearPast(
        year: Int,
        currentCalendar: Calendar,
    ): Boolean {
        val fullYear = toFullYear(year, currentCalendar)
        return fullYear < currentCalendar[Calendar.YEAR]
    }

    // Two-digit years are prefixed with the current century.
    private fun toFullYear(
        year: Int,
        currentCalendar: Calendar,
    ): Int {
        return if (year in 0..99) {
            val currentYearString: String = currentCalendar[Calendar.YEAR].toString()
            // Cutting the last two digits off the current year gives the century, so when that
            // year starts with "20", 7 becomes "2007". Locale.US keeps the digits ASCII so toInt
            // can parse them.
            val century: String = currentYearString.substring(0, currentYearString.length - 2)
            val fullYearString: String = String.format(
                Locale.US,
                "%s%02d",
                century,
                year,
            )

            fullYearString.toInt()
        } else {
            year
        }
    }
}
