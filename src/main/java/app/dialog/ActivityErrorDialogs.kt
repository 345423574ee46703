package app.dialog

import alerter.AlertView
import android.app.Activity

/** The error alert with a title of the caller's own. */
fun showErrorDialog(activity: Activity, title: String, body: String): AlertView = activity.showDialog(title, body)

/** The error alert with the default title, for callers holding an activity rather than a fragment. */
fun showErrorDialogFromFragment(activity: Activity, body: String): AlertView = activity.showErrorDialog(body)
