package extensions

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.hideKeyboard
import views.KeyboardHelper

/**
 * Shows the soft keyboard for the view that has focus.
 */
fun Activity.showKeyboard() = KeyboardHelper.showKeyboard(this)

/**
 * Hides the keyboard once the user starts dragging the list.
 */
fun RecyclerView.hideKeyboardOnScroll(activity: Activity) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) activity.hideKeyboard()
        }
    })
}
