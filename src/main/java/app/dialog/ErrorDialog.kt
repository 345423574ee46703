/*
 * Builds and shows an alert from the custom alert layout, writing the given title and body into
 * its text views. The error variants take the title from the error_title string resource and
 * delegate here; a fragment goes through its host activity.
 */
package app.dialog

import alerter.AlertView
import alerter.Alerter
import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.aldefen.R

fun Activity.showDialog(
    title: String,
    body: String,
    onHideListener: () -> Unit = {}
): AlertView {
    return Alerter.create(
        this,
        R.layout.alert
    )
        .setBackgroundColor(android.R.color.transparent)
        .apply {
            // Both views must exist in the inflated layout, or requireNotNull throws
            // IllegalArgumentException before anything is shown.
            val titleView = requireNotNull(layoutContainer?.findViewById<TextView>(R.id.title))
            val bodyView = requireNotNull(layoutContainer?.findViewById<TextView>(R.id.body))

            titleView.text = title
            bodyView.text = body

            setOnHideListener { onHideListener() }
        }
        .show()!!
}

fun Activity.showErrorDialog(
    body: String,
    onHideListener: () -> Unit = {}
): AlertView {
    return showDialog(
        getString(R.string.error_title),
        body,
        onHideListener
    )
}

fun Fragment.showErrorDialogFromFragment(
    body: String,
    onHideListener: () -> Unit = {}
): AlertView {
    return requireActivity().showErrorDialog(body, onHideListener)
}
