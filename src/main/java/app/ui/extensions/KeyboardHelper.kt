/*
 * Activity helpers for the soft keyboard, runtime permissions, screen width, opening links in a
 * Custom Tab, and putting a Parcelable into an Intent. Each one acts on the activity it is called
 * on and keeps no state of its own.
 */
package app.ui.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    var activityWindow = currentFocus
    // The token comes from whichever view has focus; with no focused view the token is null.
    inputMethodManager.hideSoftInputFromWindow(activityWindow?.windowToken, 0)
}

fun Activity.toggleKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Forces the keyboard open; one already showing is hidden only if it was shown implicitly.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * True only when the permission is currently granted, checked through the compat call.
 */
fun Activity.hasPermission(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * The result arrives later in the activity's permission callback under the given request id.
 */
fun Activity.requestPermission(permission: String, requestId: Int) = requestPermissions(arrayOf(permission), requestId)

fun Activity.getScreenWidth(): Int {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    // Width in pixels of the default display's metrics, not of this activity's window.
    return displayMetrics.widthPixels
}

fun Activity.openUrl(url: String) {
    // Shows the page in a Custom Tab with default styling over this activity.
    CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url))
}

/**
 * Resolves to the Parcelable overload of putExtra.
 */
fun Intent.putParcelableExtra(key: String, value: Parcelable) {
    putExtra(key, value)
}
