package views

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import app.ui.extensions.hideKeyboard
import app.ui.extensions.requestPermission

/**
 * Opens and closes the soft keyboard for the view that has focus in an activity.
 */
object KeyboardHelper {

    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    /** Asks for [permission]; the answer comes to the activity's onRequestPermissionsResult with [requestId]. */
    fun requestPermission(activity: Activity, permission: String, requestId: Int) = activity.requestPermission(permission, requestId)

    fun showKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.currentFocus?.let { inputMethodManager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
    }
}
