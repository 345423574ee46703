package views

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import app.ui.extensions.hideKeyboard

/**
 * Opens and closes the soft keyboard for the view that has focus in an activity.
 */
object KeyboardHelper {

    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    fun showKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.currentFocus?.let { inputMethodManager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
    }
}
