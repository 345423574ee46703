/*
 * Forwards Timber log calls to Firebase Crashlytics: every non-verbose message is added to its
 * log, and error-level calls that carry a throwable are also recorded as exceptions.
 */
package app.bootstrap

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority != Log.VERBOSE) {
            logToCrashlytics(tag, message)
        }

        if (priority == Log.ERROR && t != null) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    private fun logToCrashlytics(tag: String?, message: String) {
        var logMessage = message
        // A non-null tag is prefixed, so tag "Net" with message "timeout" is logged as "Net:
        // timeout".
        if (tag != null) logMessage = "$tag: $message"
        FirebaseCrashlytics.getInstance().log(logMessage)
    }
}
