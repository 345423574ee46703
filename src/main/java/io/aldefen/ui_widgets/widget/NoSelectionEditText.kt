package io.aldefen.ui_widgets.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class NoSelectionEditText(context: Context, attrs: AttributeSet?): AppCompatEditText(context, attrs) {

    // Keeps the cursor pinned to the end of the text
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        text?.let { setSelection(it.length) }
        // super receives the original selStart and selEnd, not the forced end position.
        super.onSelectionChanged(selStart, selEnd)
    }
}
