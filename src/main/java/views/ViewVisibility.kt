package views

import android.view.View
import app.ui.extensions.hide
import app.ui.extensions.show

/** Takes [view] out of the layout. */
fun hideView(view: View) = view.hide()

/** Shows [view]. */
fun showView(view: View) = view.show()
