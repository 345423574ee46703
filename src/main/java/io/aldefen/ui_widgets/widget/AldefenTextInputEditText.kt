/*
 * Styles a Material text input with symmetric relative padding and a hint colour taken from app
 * resources, and can optionally keep the cursor pinned to the end of the text.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.ui.extensions.getColorCompat
import res.R

open class AldefenTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    init {
        setPaddingRelative(
            resources.getDimension(R.dimen.horizontal_spacing).toInt(),
            resources.getDimension(R.dimen.vertical_spacing).toInt(),
            resources.getDimension(R.dimen.horizontal_spacing).toInt(),
            resources.getDimension(R.dimen.vertical_spacing).toInt()
        )
        setHintTextColor(context.getColorCompat(R.color.text_field_hint_color))
    }

    var setSelectionToEnd = false

    /**
     * While setSelectionToEnd is true, every selection change is overridden by moving the cursor
     * after the last character, so taps or selection handles cannot leave it mid-text. A null text
     * skips the override.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        text?.let { editable ->
            if (setSelectionToEnd) {
                setSelection(editable.length)
            }
        }
        super.onSelectionChanged(selStart, selEnd)
    }

}
