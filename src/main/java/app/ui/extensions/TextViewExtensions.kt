/*
 * Makes the first occurrence of one string resource inside another, formatted string resource
 * clickable and runs the given action on tap.
 */
package app.ui.extensions

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.setClickableSpan(mainString: Int, clickableString: Int, action: () -> Unit) {
    val innerString = context.getString(clickableString)
    val resultString = context.getString(mainString, innerString)

    // The main string must contain the clickable text. For example, "Read %1$s" with "terms" gives
    // "Read terms", start 5 and stop 10.
    val startIndex = resultString.indexOf(innerString, 0, false)
    val stopIndex = startIndex + innerString.count()

    val spannableResultString = SpannableStringBuilder(resultString)

    val clickableSpan = object : ClickableSpan() {
        /**
         * Performs the click action associated with this span.
         */
        override fun onClick(widget: View) = action.invoke()
    }

    spannableResultString.setSpan(clickableSpan, startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    text = spannableResultString
    // A transparent highlight stops the pressed link from showing a coloured background.
    highlightColor = Color.TRANSPARENT
    // Without LinkMovementMethod the span never receives clicks.
    movementMethod = LinkMovementMethod.getInstance()
}
