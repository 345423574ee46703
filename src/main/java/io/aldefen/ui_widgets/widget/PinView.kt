/*
 * Shows a row of digit boxes for entering a numeric PIN of configurable length, backed by one
 * hidden EditText that actually receives keyboard input. Each edit flows from that EditText's
 * watcher into updateDigits, which copies characters into the boxes, enables the next empty box
 * and marks the current one selected. A complete entry is reported through the listener and
 * through observeFullPin. Children are added in a fixed order (digit row, error text, hidden
 * EditText), and the error accessor and the digit index arithmetic both rely on that order and on
 * the optional middle separator.
 */
package io.aldefen.ui_widgets.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding3.widget.textChanges
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import androidx.core.content.ContextCompat
import app.ui.extensions.dpToPx
import app.ui.extensions.getColorCompat
import app.ui.extensions.getDrawableCompat
import locale.LocaleManager
import res.R
import io.reactivex.Observable

class PinView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private lateinit var digitsParent: FlexboxLayout
    /**
     * Number of boxes; also the length cap on the hidden input and the length that counts as a
     * full PIN.
     */
    private var digits = 6
    /**
     * A var because the isSmall attribute swaps in a 35dp width.
     */
    private var digitWidth = dpToPx(40f).toInt()
    private val digitHeight = dpToPx(54f).toInt()
    /**
     * Shared stroke: the empty-box dash uses it once, and the separator line draws it doubled.
     */
    private val lineThickness = dpToPx(2f)
    private lateinit var backgroundEditText: EditText
    private var onPinEnteredListener: ((String) -> Unit)? = null
    /**
     * The separator appears only when this is true and digits is even; the same condition shifts
     * child indices in updateDigits and updateSelection.
     */
    private var middleGap: Boolean = true
    private var centered: Boolean = false

    /**
     * readAttributes must run first, because digit count, width, gap and centring are all consumed
     * while the views are built.
     */
    init {
        readAttributes(attrs)
        init()
    }

    /**
     * Clears any children first so the order is exactly digit row, error text, hidden input. The
     * error view must follow the digit row because it anchors below digitsParent's id, and errorTv
     * finds it as the second-to-last child.
     */
    private fun init() {
        removeAllViews()
        createDigitViews()
        createErrorView()
        createBackgroundEditText()
        setOnClickListener { requestPinFocus() }
    }

    /**
     * With null attrs nothing changes and the defaults stand; otherwise the view is also given
     * match-parent width and wrap-content height.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.PinView, 0, 0)
            digitWidth = if (typedArray.getBoolean(R.styleable.PinView_isSmall, false))
                dpToPx(35f).toInt() else dpToPx(40f).toInt()
            digits = typedArray.getInt(R.styleable.PinView_digitCount, 6)
            middleGap = typedArray.getBoolean(R.styleable.PinView_middleGap, true)
            centered = typedArray.getBoolean(R.styleable.PinView_centerGravity, false)
            typedArray.recycle()
            layoutParams = ConstraintLayout.LayoutParams(-1, -2)
        }
    }

    // Invisible input that receives the typed digits; the digit views only mirror its text.
    private fun createBackgroundEditText() {
        backgroundEditText = EditText(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            setTextColor(ContextCompat.getColor(context, android.R.color.transparent))
            isCursorVisible = false
            // Capping the input at digits means afterTextChanged never sees more characters than
            // there are boxes.
            filters = arrayOf(InputFilter.LengthFilter(digits))
            inputType = InputType.TYPE_CLASS_NUMBER
            // Stops the keyboard from opening a full-screen extracted editor, which would expose
            // the hidden field.
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            setOnFocusChangeListener { _, hasFocus -> updateSelection(hasFocus) }
            layoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // A 1px height keeps the field attached and focusable for the keyboard without visibly
            // taking space.
            setHeight(1)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Runs for every change, including programmatic setText. The listener fires each
                // time the length reaches digits, so deleting and retyping the last digit reports
                // the PIN again.
                override fun afterTextChanged(s: Editable) {
                    updateDigits(s)
                    if (s.length == digits) {
                        onPinEnteredListener?.invoke(s.toString())
                    }
                }
            })
        }
        addView(backgroundEditText)
    }

    /**
     * A box showing at most one character. Its enabled flag, driven by updateDigits, picks the
     * colour of the placeholder dash.
     */
    private inner class DigitView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : AppCompatTextView(context, attrs, defStyleAttr) {

        private val enabledPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#122DFF")
        }

        private val disabledPaint = Paint().apply {
            style = Paint.Style.FILL
            color = context.getColorCompat(R.color.dark_text_color)
        }

        init {
            background = context.getDrawableCompat(R.drawable.pin_background)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // The dash spans 20% of the width around the centre: a 100px-wide box draws it from 40
            // to 60, and only while the box is empty.
            val tenPercentWidth = width * 0.1f
            if (text.isEmpty()) {
                canvas.drawRect(
                    width / 2f - tenPercentWidth,
                    height / 2f - lineThickness / 2,
                    width / 2f + tenPercentWidth,
                    height / 2f + lineThickness / 2,
                    if (isEnabled) enabledPaint else disabledPaint
                )
            }
        }
    }

    /**
     * Separator drawn between the two halves of an even-length PIN, sized to match the digit
     * boxes' height.
     */
    private inner class SeparatorView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : AppCompatTextView(context, attrs, defStyleAttr) {

        private val linePaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#000000")
        }

        init {
            setWidth(dpToPx(10f).toInt())
            setHeight(digitHeight)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // The band is two lineThickness tall across the full width, so it is twice as thick as
            // the digit dash.
            canvas?.drawRect(
                0f,
                height / 2f - lineThickness,
                width.toFloat(),
                height / 2f + lineThickness,
                linePaint
            )
        }
    }

    private fun createDigitViews() {
        digitsParent = FlexboxLayout(context).apply {
            id = generateViewId()
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
            // Forcing left-to-right keeps box 0 leftmost even in right-to-left locales; the
            // horizontal bias then only moves the whole row.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            layoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = this@PinView.id
                endToEnd = this@PinView.id
                topToTop = this@PinView.id
                // 0.5 centres the row, 1 pushes it to the end edge for Arabic, and 0 keeps it at
                // the start. The locale lookup is skipped in the layout editor.
                horizontalBias = when {
                    centered -> 0.5f
                    !this@PinView.isInEditMode && LocaleManager.getInstance().getLanguage() == "ar" -> 1f
                    else -> 0f
                }
            }
        }

        // With digits = 6 the children become D0 D1 D2 separator D3 D4 D5; with 5 digits no
        // separator is added and child index equals digit index.
        repeat(digits) { index ->
            if (middleGap && digits % 2 == 0 && index == digits / 2) {
                digitsParent.addView(SeparatorView(digitsParent.context).apply {
                    layoutParams = FlexboxLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            dpToPx(5f).toInt(),
                            resources.getDimension(R.dimen.vertical_spacing).toInt(),
                            dpToPx(5f).toInt(),
                            0
                        )
                    }
                })
            }

            digitsParent.addView(DigitView(digitsParent.context).apply {
                setWidth(digitWidth)
                setHeight(digitHeight)
                setTextAppearance(R.style.TextAppearanceH1Dark)
                gravity = Gravity.CENTER
                // Only the first box starts enabled, matching what updateDigits produces for empty
                // text.
                isEnabled = index == 0
                layoutParams = FlexboxLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        resources.getDimension(R.dimen.pin_digit_horizontal_margin).toInt(),
                        resources.getDimension(R.dimen.vertical_spacing).toInt(),
                        resources.getDimension(R.dimen.pin_digit_horizontal_margin).toInt(),
                        0
                    )
                }
            })
        }
        addView(digitsParent)
    }

    private fun createErrorView() {
        addView(TextView(context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 0
                marginEnd = 0
                topMargin = context.resources.getDimension(R.dimen.horizontal_spacing).toInt()
                bottomMargin = 0
                // Anchored below the digit row, which is why that row must already exist and have
                // an id.
                topToBottom = digitsParent.id
                startToStart = this@PinView.id
                endToEnd = this@PinView.id
                horizontalBias = when {
                    centered -> 0.5f
                    else -> 0f
                }
            }
            setTextAppearance(R.style.TextAppearanceBodyAccent)
            setTextColor(context.getColorCompat(R.color.fr_error_color))
            // Hidden until showError is called; the layout editor shows sample text so the slot is
            // visible in previews.
            visibility = View.GONE
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            if (isInEditMode) {
                text = "Error Field"
                visibility = View.VISIBLE
            }
        })
    }

    /**
     * Trace with 6 digits and text "12": boxes 0 and 1 show 1 and 2 and are disabled, box 2 is
     * empty and enabled, and boxes 3 to 5 are empty and disabled. Box 3 is read from child 4
     * because of the separator.
     */
    private fun updateDigits(editable: Editable) {
        val textLength = editable.length
        repeat(digits) { i ->
            // Digits after the middle separator sit one child further along.
            val afterGap = middleGap && digits % 2 == 0 && i > digits / 2 - 1
            val childIndex = if (afterGap) i + 1 else i
            if (textLength > i) {
                (digitsParent.getChildAt(childIndex) as TextView).text =
                    editable[i].toString()
                (digitsParent.getChildAt(childIndex) as TextView).isEnabled = false
            } else {
                (digitsParent.getChildAt(childIndex) as TextView).text = ""
                (digitsParent.getChildAt(childIndex) as TextView).isEnabled = textLength == i
            }
            // Selection is only updated while the hidden input has focus; otherwise the previous
            // flags are left as they are. When all boxes are filled, the last box stays selected.
            if (backgroundEditText.hasFocus()) {
                digitsParent.getChildAt(childIndex).isSelected =
                    (i == textLength) || (i == digits - 1 && textLength == digits)
            }
        }
    }


    /**
     * Acts only on focus gain, marking the box for the next digit, or the last box when the entry
     * is full. Losing focus leaves the selection flags untouched.
     */
    private fun updateSelection(hasFocus: Boolean) {
        if (hasFocus) {
            val textLength = backgroundEditText.text.length
            repeat(digits) { index ->
                // Digits after the middle separator sit one child further along.
                val childIndex =
                    if (middleGap && digits % 2 == 0 && index > digits / 2 - 1) index + 1 else index
                digitsParent.getChildAt(childIndex).isSelected =
                    (index == textLength) || (index == digits - 1 && textLength == digits)
            }
            // Moves the cursor to the end so new input appends and backspace removes the last
            // digit.
            backgroundEditText.setSelection(textLength)
            backgroundEditText.requestFocus()
        }
    }

    /**
     * Empties the hidden input and refreshes the boxes, leaving only the first box enabled.
     */
    fun clearPin() {
        backgroundEditText.setText(null)
        updateDigits(backgroundEditText.text)
    }

    /**
     * Resolves to the error TextView only while the hidden EditText remains the last child and the
     * error view the one before it.
     */
    private val errorTv: TextView
        get() = getChildAt(childCount - 2) as TextView

    private val hiddenEditTextView: EditText
        get() = backgroundEditText

    fun clearError() {
        errorTv.text = ""
        errorTv.visibility = View.GONE
    }

    fun showError(error: String) {
        errorTv.text = error
        errorTv.visibility = View.VISIBLE
    }

    /**
     * On a press-down, consumes the event, focuses the hidden input and asks the keyboard to
     * appear. Other actions fall through to the default handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            backgroundEditText.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(backgroundEditText, 0)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Also disables the hidden input, so no digits can be typed while the view is disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        hiddenEditTextView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * Emits true whenever the text length equals digits and false otherwise, for each text change.
     */
    fun observeFullPin(): Observable<Boolean> = backgroundEditText.textChanges()
        .map { it.length == digits }

    fun requestPinFocus() {
        backgroundEditText.requestFocus()
    }

    /**
     * May return fewer than digits characters if the entry is incomplete.
     */
    fun getPin(): String = backgroundEditText.text.toString()

    fun setOnPinEnteredListener(listener: (String) -> Unit) {
        onPinEnteredListener = listener
    }

    /**
     * Children show their pressed state immediately, since this layout does not scroll.
     */
    override fun shouldDelayChildPressedState() = false

}
