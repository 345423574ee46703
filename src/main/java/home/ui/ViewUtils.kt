/*
 * Helpers that act on a ViewGroup and its direct children only: one fades and disables them, the
 * other sends a click on any of them to one callback.
 */
package home.ui

import android.view.View
import android.view.ViewGroup
import app.ui.extensions.disable

fun ViewGroup.dimAndDisable(){
    alpha  = 0.4F
    for (i in 0 until childCount) {
        val child: View = getChildAt(i)
        child.disable()
    }
}

fun ViewGroup.setOnClickForAll(click: () -> Unit) {
    for (i in 0 until childCount) {
        val child: View = getChildAt(i)
        child.setOnClickListener { click() }
    }
    setOnClickListener { click() }
}
