/*
 * Number keypad laid out in a ConstraintLayout. It inflates a keypad binding, resolves a text
 * colour from the textColor attribute (white if absent), then tints the delete icon and every
 * digit button in numGroup. Each digit button clicks on press and switches its text appearance
 * between pressed and normal styles. textColor must be set before setupButtons runs.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import profile.bindings.KeypadBinding
import uiwidgets.R

class NumberPadView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    lateinit var binding: KeypadBinding
    private lateinit var textColor: ColorStateList

    init {
        initView(attrs)
    }

    private fun readAttributes(attrs: AttributeSet) {
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.NumberPadView, 0, 0)
        // requireNotNull throws IllegalArgumentException if the attribute is present but yields no
        // colour list.
        textColor =
            if (a.hasValue(R.styleable.NumberPadView_textColor)) {
                requireNotNull(a.getColorStateList(R.styleable.NumberPadView_textColor))
            } else {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            }
        a.recycle()
    }

    private fun initView(attrs: AttributeSet?) {
        binding = KeypadBinding.inflate(LayoutInflater.from(context), this)
        if (attrs != null) {
            readAttributes(attrs)
        } else {
            textColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
        }
        // Must run after textColor is assigned, because setupButtons reads the lateinit field.
        setupButtons()

        // The black background applies only in the layout editor preview, so white keys stay
        // visible there.
        if (isInEditMode) {
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    private fun setupButtons() {
        // requireViewById throws if a referenced id is not a view in this layout.
        val numButtons = binding.numGroup.referencedIds.map {
            requireViewById<Button>(it)
        }
        binding.deleteButton.imageTintList = textColor
        numButtons.forEach { button ->
            button.setTextColor(textColor)
            button.setOnTouchListener { v, event ->
                handleTouch(button, v, event)
            }
        }
    }

    private fun handleTouch(button: Button, v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            button.setTextAppearance(R.style.KeypadButton_Pressed)
            // The click fires on press rather than release, giving immediate input.
            button.performClick()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            button.setTextAppearance(R.style.KeypadButton)
        }
        // Consuming every event stops the default click on release, so each touch clicks exactly
        // once.
        return true
    }

}
