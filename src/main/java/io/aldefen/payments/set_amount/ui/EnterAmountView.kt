/*
 * Implements an amount-entry pad in which on-screen digit, decimal and backspace buttons build up
 * the `amount` string, and no keyboard is used. Each key press checks the candidate text with
 * `isValidAmount`, reformats it through `formatAndSetAmount`, and writes it back through the
 * `amount` observer into the edit text. Invalid input triggers `shake`, and every key press clears
 * any shown error. `setCurrency` must run before any backspace press because it initializes
 * `currency`. Callers read the result through `parsedAmountString` or `hasPositiveAmount`.
 */
package io.aldefen.payments.set_amount.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.AmountPadBinding
import java.math.BigDecimal
import java.text.NumberFormat
import kotlin.properties.Delegates
import payments.R
import app.ui.extensions.hide as gone
import app.ui.extensions.show as visible
import ui.widget.PrefixTextWatcher

class EnterAmountView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: AmountPadBinding =
        AmountPadBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Created without synchronization, so it is only suitable when the view is touched from the
     * main thread.
     */
    private val numberFormatter by lazy(LazyThreadSafetyMode.NONE) {
        NumberFormat.getInstance()
    }

    /**
     * Backspace compares against this, so a backspace press before `setCurrency` throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currency: String

    /**
     * `amount` is the source of truth, and every assignment replaces the edit text's content with
     * the new value.
     */
    private var amount by Delegates.observable("") { _, _, new ->
        binding.content.amountEditText.setText(new)
    }

    init {
        bindListeners()
    }

    /**
     * Each call registers another PrefixTextWatcher, so calling it twice attaches two prefix
     * watchers to the same field.
     */
    fun setCurrency(currency: String) {
        this.currency = currency
        binding.content.amountEditText.hint = "$currency ${context.getString(R.string.zero)}"
        binding.content.amountEditText.addTextChangedListener(PrefixTextWatcher("$currency "))
    }

    fun clearError() {
        binding.content.errorText.text = ""
        binding.content.errorText.gone()
    }

    /**
     * Strips grouping and prefix characters first, so text that is blank or only a separator
     * counts as not positive.
     */
    fun hasPositiveAmount(): Boolean {
        val currentAmount = normalizeAmount(amount).toBigDecimalOrNull()
        return currentAmount != null && currentAmount > BigDecimal.ZERO
    }

    fun setError(error: String) {
        if (error.isNotEmpty()) {
            binding.content.errorText.text = error
            binding.content.errorText.visible()
        } else {
            binding.content.errorText.gone()
        }
    }

    fun clearAmount() {
        formatAndSetAmount("")
    }

    /**
     * Moves the amount layout up to 15 px horizontally over 500 ms, and CycleInterpolator(7f)
     * makes it swing back and forth seven times.
     */
    fun shake() {
        val shake = TranslateAnimation(0f, 15f, 0f, 0f)
        shake.duration = 500
        shake.interpolator = CycleInterpolator(7f)

        binding.content.amountLayout.startAnimation(shake)
        // REJECT only exists from API 30 (R), so older devices fall back to the key-tap vibration.
        val feedback =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.REJECT
            else HapticFeedbackConstants.VIRTUAL_KEY
        binding.content.amountLayout.performHapticFeedback(feedback, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    /**
     * Returns the digits with '.' as the separator regardless of the resource separator, and "0"
     * when nothing has been entered.
     */
    val parsedAmountString: String
        get() = if (amount.isNotEmpty()) normalizeAmount(amount) else "0"

    private fun bindListeners() = with(binding.numberPad) {
        zeroButton.setOnClickListener { onZeroClick() }
        oneButton.setOnClickListener { onOneClick() }
        twoButton.setOnClickListener { onTwoClick() }
        threeButton.setOnClickListener { onThreeClick() }
        fourButton.setOnClickListener { onFourClick() }
        fiveButton.setOnClickListener { onFiveClick() }
        sixButton.setOnClickListener { onSixClick() }
        sevenButton.setOnClickListener { onSevenClick() }
        eightButton.setOnClickListener { onEightClick() }
        nineButton.setOnClickListener { onNineClick() }
        decimalButton.setOnClickListener { onDecimalClick() }
        backspaceButton.setOnClickListener { onBackspaceClick() }
        backspaceButton.setOnLongClickListener { onBackspaceLongClick() }
    }

    private fun onZeroClick() = addDigit(0)

    private fun onOneClick() = addDigit(1)

    private fun onTwoClick() = addDigit(2)

    private fun onThreeClick() = addDigit(3)

    private fun onFourClick() = addDigit(4)

    private fun onFiveClick() = addDigit(5)

    private fun onSixClick() = addDigit(6)

    private fun onSevenClick() = addDigit(7)

    private fun onEightClick() = addDigit(8)

    private fun onNineClick() = addDigit(9)

    /**
     * On empty input it inserts the zero string plus the separator. A second separator is refused
     * with a shake rather than ignored silently.
     */
    private fun onDecimalClick() {
        if (amount.isBlank()) {
            formatAndSetAmount("${context.getString(R.string.zero)}${context.getString(R.string.decimal_point)}")
        } else {
            if (amount.contains(context.getString(R.string.decimal_point))) shake()
            else formatAndSetAmount("$amount${context.getString(R.string.decimal_point)}")
        }
        clearError()
    }

    /**
     * When the text is the zero-plus-separator seed that the decimal key inserts, the whole amount
     * is cleared instead of leaving a lone zero, which addDigit could not re-create.
     */
    private fun onBackspaceClick() {
        if (amount == currency + " " ||
            amount == "${context.getString(R.string.zero)}${context.getString(R.string.decimal_point)}"
        ) clearAmount()
        else formatAndSetAmount(amount.dropLast(1))
        clearError()
    }

    /**
     * Returning true consumes the long press.
     */
    private fun onBackspaceLongClick(): Boolean {
        clearAmount()
        clearError()
        return true
    }

    private fun formatAndSetAmount(newAmount: String) {
        // Keeps the raw text when it ends in the decimal point, so formatting does not drop the
        // separator the user just typed, or when it has a separator and ends in zero, so a typed
        // fraction zero is not dropped. It also keeps text with no separator that does not parse,
        // such as "", which BigDecimal would reject. Anything else is reformatted for the default
        // locale, e.g. "1234" may show as "1,234".
        amount = if ((newAmount.lastIndex > 0 && newAmount.last() == context.getString(R.string.decimal_point)[0]) ||
            (newAmount.contains(context.getString(R.string.decimal_point)[0]) && newAmount.last() == '0') ||
            (!newAmount.contains(context.getString(R.string.decimal_point)[0]) &&
                normalizeAmount(newAmount).toBigDecimalOrNull() == null)
        ) newAmount
        else numberFormatter.format(BigDecimal(normalizeAmount(newAmount)))
    }

    /**
     * Keeps only digits and the resource separator, then maps that separator to '.'. For example,
     * "1,234" becomes "1234" when the resource separator is '.', so grouping added by the
     * formatter does not break parsing.
     */
    private fun normalizeAmount(amount: String): String {
        return amount.filter { it.isDigit() || it == context.getString(R.string.decimal_point)[0] }
            .replace(context.getString(R.string.decimal_point)[0], '.')
    }

    /**
     * Example: "12.3" plus 4 gives "12.34" and is accepted. "12.34" plus 5 has three fraction
     * digits and is refused with a shake.
     */
    private fun addDigit(digit: Int) {
        val newAmount = amount + digit

        if (isValidAmount(newAmount)) formatAndSetAmount(newAmount)
        else shake()

        clearError()
    }

    /**
     * Examples: "0" fails because its integer part is zero and it has no fraction, so the first
     * digit cannot be 0. "100000" fails because its integer part exceeds 99999. "0.5" passes.
     */
    private fun isValidAmount(amount: String): Boolean {
        val parts = normalizeAmount(amount)
            .split('.')

        val integerPart = parts.firstOrNull()?.toIntOrNull() ?: 0
        val decimalPart = parts.getOrNull(1)?.toIntOrNull() ?: 0
        val maxFractionLength = parts.getOrNull(1)?.length ?: 0

        // Counts separators on the raw text; after normalization a second separator would only
        // show up as an extra split part.
        val decimalSeparatorCount = amount.count { it == context.getString(R.string.decimal_point)[0] }

        return if (decimalSeparatorCount > 1) {
            // there shouldn't have more than one separator in any given amount
            false
        } else if (normalizeAmount(amount).toBigDecimalOrNull() == null) {
            // a valid number should be parsed to a BigDecimal
            false
        } else if ((integerPart == 0 && maxFractionLength == 0) ||
            decimalPart > 99 ||
            maxFractionLength > 2 ||
            99999 < integerPart
        ) {
            false
        } else {
            true
        }
    }

}
