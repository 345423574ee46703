/*
 * A numeric passcode entry widget: keypad buttons append digits to a code string whose observable
 * delegate redraws the digit indicators, swaps the delete and biometric buttons, and calls the
 * listener once the code reaches the configured length. The length comes from the styled attribute
 * at construction or from setDigitsCount, and both it and the listener must be set before any key
 * is pressed. setError and clearError manage the error text through the showErrors flag. A
 * staggered loading animation runs in a coroutine on a caller-supplied lifecycle scope, and its
 * scope is kept so the next start or stop can cancel it.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import qz.R
import profile.bindings.NumberPadBinding
import app.ui.extensions.hide
import app.ui.extensions.show

class EnterPassCodeView constructor(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Must be set through setOnCodeEnteredListener before the code reaches digitsCount, or the
     * lateinit access throws.
     */
    private lateinit var onCodeEnteredListener: (String) -> Unit

    /**
     * Stays null until the attribute or setDigitsCount supplies it; a key press while null makes
     * requireNotNull in the change hook throw.
     */
    private var digitsCount: Int? = null
    private var biometricEnabled = false
    /**
     * Holds the scope of the running loading coroutine so that it can be cancelled.
     */
    private var loadingJob: CoroutineScope? = null
    /**
     * Inflating with this view as parent attaches the layout as children, which the
     * requireViewById lookups below depend on.
     */
    private val binding: NumberPadBinding =
        NumberPadBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set by setError and read by clearError.
     */
    private var showErrors = true

    // Redraws the digit indicators whenever the entered code changes, as long as it fits.
    private val codeDelegate =
        object : ObservableProperty<String>("") {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: String,
                newValue: String,
            ) {
                // Keys keep appending past the limit, so the stored code can grow longer than
                // digitsCount without any redraw; with a count of 4, a fifth press makes "12345"
                // and shows nothing, and deleting once brings it back to "1234", which calls the
                // listener again.
                if (newValue.length <= requireNotNull(digitsCount)) {
                    updateCodeDisplay(newValue)
                }
            }
        }
    private var code: String by codeDelegate

    val forgotPassCodeButton: TextView = requireViewById(R.id.forgot_button)

    val biometricButton: ImageButton =
        requireViewById<NumberPadView>(R.id.keypad_layout).requireViewById(R.id.button_biometric)

    /**
     * Every key goes through the delegate, so each press runs afterChange.
     */
    private fun setupKeypadListeners() {
        requireViewById<Button>(R.id.key_0).setOnClickListener { code += "0" }
        requireViewById<Button>(R.id.key_1).setOnClickListener { code += "1" }
        requireViewById<Button>(R.id.key_2).setOnClickListener { code += "2" }
        requireViewById<Button>(R.id.key_3).setOnClickListener { code += "3" }
        requireViewById<Button>(R.id.key_4).setOnClickListener { code += "4" }
        requireViewById<Button>(R.id.key_5).setOnClickListener { code += "5" }
        requireViewById<Button>(R.id.key_6).setOnClickListener { code += "6" }
        requireViewById<Button>(R.id.key_7).setOnClickListener { code += "7" }
        requireViewById<Button>(R.id.key_8).setOnClickListener { code += "8" }
        requireViewById<Button>(R.id.key_9).setOnClickListener { code += "9" }

        requireViewById<ImageButton>(R.id.button_clear).setOnClickListener {
            // dropLast on an empty code returns an empty string.
            code = code.dropLast(1)
        }
    }

    private fun readStyledAttributes(attrs: AttributeSet?) {
        val ta =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.EnterPassCodeView,
                0,
                0,
            )
        // The default of 0 is never used, because hasValue is checked first.
        digitsCount =
            if (ta.hasValue(R.styleable.EnterPassCodeView_digitsCount)) {
                ta.getInt(R.styleable.EnterPassCodeView_digitsCount, 0)
            } else {
                null
            }
        // Recycling returns the typed array to the system and must come after the last read.
        ta.recycle()
    }

    /**
     * Only 4 and 6 change the indicators; any other value is logged and the visibility is left as
     * it was.
     */
    private fun updateDigitViews() {
        when (requireNotNull(digitsCount)) {
            6 -> {
                binding.passcodeLayout.digit5.show()
                binding.passcodeLayout.digit6.show()
            }

            4 -> {
                binding.passcodeLayout.digit5.hide()
                binding.passcodeLayout.digit6.hide()
            }

            else -> timber.log.Timber.e(UnsupportedOperationException("$digitsCount is not supported in passcodeView"))
        }
    }

    private fun updateCodeDisplay(s: String) {
        val digitViews =
            listOf(
                binding.passcodeLayout.digit1,
                binding.passcodeLayout.digit2,
                binding.passcodeLayout.digit3,
                binding.passcodeLayout.digit4,
                binding.passcodeLayout.digit5,
                binding.passcodeLayout.digit6,
            )
        // Entered positions are disabled. For example, s = "12" disables digit1 and digit2 and
        // leaves digit3 to digit6 enabled, including hidden ones.
        digitViews.forEachIndexed { index, view ->
            view.isEnabled = index >= s.length
        }

        if (s.isNotEmpty()) {
            clearError()
        }

        val numberPadViews = binding.numberPad.binding

        // With an empty or full code, delete is hidden and biometric shows only when enabled; with
        // a partial code, biometric is hidden so delete can show.
        if (s.isEmpty() || s.length == requireNotNull(digitsCount)) {
            numberPadViews.deleteButton.hide()
            if (biometricEnabled) biometricButton.show()
        } else {
            biometricButton.hide()
            numberPadViews.deleteButton.show()
        }
        // Runs after the indicators update, so the listener sees the filled display.
        if (s.length == requireNotNull(digitsCount)) {
            onCodeEnteredListener(s)
        }
    }

    private fun setup(attrs: AttributeSet?) {
        readStyledAttributes(attrs)
        // The indicators are adjusted only when the attribute was given; otherwise setDigitsCount
        // must do it later.
        if (digitsCount != null) {
            updateDigitViews()
        }
        setupKeypadListeners()
        val keypadLayout: NumberPadView = requireViewById(R.id.keypad_layout)
        // The clear and decimal buttons start hidden.
        keypadLayout.requireViewById<ImageButton>(R.id.button_clear).hide()
        keypadLayout.requireViewById<ImageButton>(R.id.button_decimal).hide()
    }

    fun playShakeAnimation() {
        // Moves up to 10 px horizontally; CycleInterpolator(7f) makes seven back-and-forth swings
        // within the 500 ms.
        val shake = TranslateAnimation(0f, 10f, 0f, 0f)
        shake.duration = 500
        shake.interpolator = CycleInterpolator(7f)
        requireViewById<View>(R.id.passcode_layout).startAnimation(shake)
        // HapticFeedbackConstants.REJECT exists only from API 30, so older devices fall back to
        // VIRTUAL_KEY.
        requireViewById<View>(R.id.passcode_layout).performHapticFeedback(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.REJECT else HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING,
        )
    }

    fun clearError() {
        // Clears only when errors are enabled and some text is showing.
        if (showErrors && binding.passcodeLayout.errorTv.text.toString().isNotEmpty()) {
            binding.passcodeLayout.errorTv.text = ""
            binding.passcodeLayout.errorTv.hide()
        }
    }

    fun startLoadingAnimation(lifecycleScope: LifecycleCoroutineScope) {
        // Cancels a previous run so that two staggered sequences don't overlap.
        loadingJob?.cancel()

        lifecycleScope.launch(Dispatchers.Main) {
            // Storing the coroutine's own scope lets a later cancel stop the pending delays below.
            loadingJob = this
            val shake1 =
                AnimationUtils.loadAnimation(context, R.anim.loading_dot)
            val shake2 =
                AnimationUtils.loadAnimation(context, R.anim.loading_dot)
            val shake3 =
                AnimationUtils.loadAnimation(context, R.anim.loading_dot)
            val shake4 =
                AnimationUtils.loadAnimation(context, R.anim.loading_dot)
            val shake5 =
                AnimationUtils.loadAnimation(context, R.anim.loading_dot)
            val shake6 =
                AnimationUtils.loadAnimation(context, R.anim.loading_dot)
            // Each dot starts 100 ms after the previous one; dots 5 and 6 animate only for a
            // six-digit code.
            binding.passcodeLayout.digit1.startAnimation(shake1)
            delay(100)
            binding.passcodeLayout.digit2.startAnimation(shake2)
            delay(100)
            binding.passcodeLayout.digit3.startAnimation(shake3)
            delay(100)
            binding.passcodeLayout.digit4.startAnimation(shake4)
            if (digitsCount == 6) {
                delay(100)
                binding.passcodeLayout.digit5.startAnimation(shake5)
                delay(100)
                binding.passcodeLayout.digit6.startAnimation(shake6)
            }
        }
    }

    fun stopLoadingAnimation() {
        // Cancels any pending starts, then clears all six dots, whatever the count.
        loadingJob?.cancel()
        binding.passcodeLayout.digit1.clearAnimation()
        binding.passcodeLayout.digit2.clearAnimation()
        binding.passcodeLayout.digit3.clearAnimation()
        binding.passcodeLayout.digit4.clearAnimation()
        binding.passcodeLayout.digit5.clearAnimation()
        binding.passcodeLayout.digit6.clearAnimation()
    }

    fun disableBiometric() {
        val keypadLayout: NumberPadView = requireViewById(R.id.keypad_layout)
        keypadLayout.requireViewById<ImageButton>(R.id.button_biometric).hide()
        // The flag lets updateCodeDisplay bring the biometric button back only while it is
        // enabled.
        biometricEnabled = false
    }

    fun enableBiometric() {
        val keypadLayout: NumberPadView = requireViewById(R.id.keypad_layout)
        keypadLayout.requireViewById<ImageButton>(R.id.button_biometric).show()
        biometricEnabled = true
    }

    fun setDigitsCount(count: Int) {
        when (count) {
            // Any other count is logged and digitsCount keeps its previous value.
            6, 4 -> {
                digitsCount = count
                updateDigitViews()
            }

            else -> timber.log.Timber.e(UnsupportedOperationException("$count is not supported in passcodeView"))
        }
    }

    fun setError(error: Int) {
        // For example, an error of 1 sets showErrors to false, so clearError will leave that
        // message in place.
        if (error > 1) {
            showErrors = true
        } else {
            showErrors = false
        }

        // Only values below 3 show a message; getQuantityString picks the plural form for the
        // value and also inserts it into the text.
        if (error < 3) {
            binding.passcodeLayout.errorTv.text =
                context.resources.getQuantityString(R.plurals.passcode_error, error, error)
            binding.passcodeLayout.errorTv.show()
        }
    }

    fun clearCode() {
        // Goes through the delegate, so the indicators reset and, when enabled, the biometric
        // button shows.
        code = ""
    }

    fun showForgotButton() {
        val keypadLayout: NumberPadView = requireViewById(R.id.keypad_layout)
        keypadLayout.requireViewById<TextView>(R.id.forgot_button).show()
    }

    fun setOnCodeEnteredListener(listener: (String) -> Unit) {
        onCodeEnteredListener = listener
    }

    fun hideForgotButton() {
        val keypadLayout: NumberPadView = requireViewById(R.id.keypad_layout)
        keypadLayout.requireViewById<TextView>(R.id.forgot_button).hide()
    }

    init {
        // Runs after the property initializers above, so binding and the button lookups already
        // exist when setup runs.
        setup(attrs)
    }

    companion object
}
