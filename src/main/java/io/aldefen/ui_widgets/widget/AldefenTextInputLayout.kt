/*
 * Configures a Material text input layout: outline box mode with no stroke, its own background
 * drawable, transparent box fill, matching top and bottom padding, and hint and placeholder
 * colors.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import app.ui.extensions.getColorCompat
import app.ui.extensions.getDrawableCompat
import uires.Colors
import uires.Dimens
import uires.Drawables
import uires.Styles

class AldefenTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {

    init {
        setBoxBackgroundMode(BOX_BACKGROUND_OUTLINE)
        // Zeroing both widths hides the outline both at rest and when focused, so the background
        // drawable set below gives the visible frame.
        boxStrokeWidth = 0
        boxStrokeWidthFocused = 0
        setHintTextAppearance(Styles.hintTextAppearance)
        placeholderTextColor = context.getColorStateList(Colors.placeholder)
        background = context.getDrawableCompat(Drawables.inputBackground)
        setPaddingRelative(0, resources.getDimension(Dimens.inputVerticalPadding).toInt(), 0, resources.getDimension(Dimens.inputVerticalPadding).toInt())
        boxBackgroundColor = context.getColorCompat(android.R.color.transparent)
        defaultHintTextColor = context.getColorStateList(Colors.hint)
    }
}
