/*
 * Activity helpers for checking notification settings, sending the user to the launcher and
 * warning on rooted devices. isAppRooted runs the root check on the IO dispatcher and returns to
 * the caller's dispatcher before building the dialog, so it should run in a main-thread coroutine.
 * Pressing the dialog's positive button calls goToHomeScreen.
 */
package extensions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import security.RootChecker

/**
 * Returns false when notifications are off for the whole app. On Android O and later it also
 * returns false if any channel has importance NONE, so one blocked channel counts as disabled.
 */
fun Activity.isNotificationsEnabled(): Boolean {
    val notificationsManager = NotificationManagerCompat.from(this)

    if (!notificationsManager.areNotificationsEnabled()) return false

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channels = notificationsManager.notificationChannels

        return channels.none { it.importance == NotificationManagerCompat.IMPORTANCE_NONE }
    }

    return true
}

fun Activity.goToHomeScreen() {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

suspend fun Activity.isAppRooted(messageTxt: String, actionTxt: String) {
    if (isDeviceRooted(context = this)) {
        AppLogger.warn("device is rooted")
        val dialogBuilder = AlertDialog.Builder(this)

        dialogBuilder.setMessage(messageTxt)
        dialogBuilder.setPositiveButton(actionTxt, null)
        dialogBuilder.setNegativeButton("", null)
        dialogBuilder.setCancelable(false)

        val alert = dialogBuilder.create()
        // The positive button's listener is replaced once the dialog is shown, so pressing it goes
        // home without dismissing the dialog. Back presses and outside taps do not close it
        // either, since it is not cancelable.
        alert.setOnShowListener { di ->
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(this::goHomeOnButtonClick)
        }
        alert.show()
    }
}

private suspend fun isDeviceRooted(context: Context): Boolean = withContext(Dispatchers.IO) {
    RootChecker(context).isRooted
}

private fun Activity.goHomeOnButtonClick(it: View) {
    goToHomeScreen()
}
