package extensions

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * The colour the theme sets for [attr], whether given as a colour or as a colour resource.
 */
fun Context.getThemeAttrColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
