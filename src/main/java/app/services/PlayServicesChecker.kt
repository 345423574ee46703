package app.services

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesChecker {
    /**
     * Checks if the device has the correct version of Google Play Services installed.
     * @return true if successful false if not.
     */
    fun isPlayServicesAvailable(context: Context, minimumVersion: Int? = null): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()

        // Any status other than SUCCESS yields false, including ones the user could resolve.
        // Passing minimumVersion checks the device against that version instead.
        val playServicesSupported = when (minimumVersion) {
            null -> googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            else -> googleApiAvailability.isGooglePlayServicesAvailable(context, minimumVersion) == ConnectionResult.SUCCESS
        }

        return playServicesSupported
    }
}
