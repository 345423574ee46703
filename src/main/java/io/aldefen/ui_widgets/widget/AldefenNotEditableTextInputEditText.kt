/*
 * Turns the shared styled text field into a display-only one: it has no input type, takes no touch
 * focus, shows no cursor and is not clickable. Autofill exclusion and focusability are only set on
 * API 26 and later, where those properties exist.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.View

class AldefenNotEditableTextInputEditText(context: Context, attrs: AttributeSet?) : AldefenTextInputEditText(context, attrs) {

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
            focusable = View.NOT_FOCUSABLE
        }
        isClickable = false
        isFocusableInTouchMode = false
        inputType = InputType.TYPE_NULL
        isCursorVisible = false
    }

}
