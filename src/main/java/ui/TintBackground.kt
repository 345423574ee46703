package ui

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt

/**
 * Tints the view's background with one colour for every state.
 */
fun View.tintBackground(@ColorInt color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}
