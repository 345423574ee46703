/*
 * Compares the version code stored in private preferences with the running build's code, and fires
 * a fresh-install or update callback once per change.
 */
package app.version

import android.app.Application
import androidx.core.content.edit
import app.bootstrap.AppVersion

/**
 * Util class used to check current installed application version.
 */
object VersionChecker {

    fun checkVersion(
        application: Application,
        onFreshInstall: () -> Unit,
        onAppUpdate: () -> Unit
    ) {

        val sharedPrefs = application.getSharedPreferences(
            PREF_VERSION_CODE_NAME,
            Application.MODE_PRIVATE
        )

        val currentVersionCode = AppVersion.versionCode
        // A value of -1 means no code has been stored yet, which marks a first launch.
        val lastVersionCode = sharedPrefs.getInt(PREF_VERSION_CODE_KEY, -1)

        // Check for first run or upgrade
        if (currentVersionCode == lastVersionCode) {
            return
        } else if (lastVersionCode == -1) {
            onFreshInstall()
        } else if (currentVersionCode > lastVersionCode) {
            onAppUpdate()
        }

        // Saved after the callbacks: a downgrade (stored 42, now 40) saves 40 with no callback,
        // and a callback that throws skips the save.
        sharedPrefs.edit {
            putInt(PREF_VERSION_CODE_KEY, currentVersionCode)
        }
    }

    private const val PREF_VERSION_CODE_NAME = "PREF_VERSION_CODE_NAME"
    private const val PREF_VERSION_CODE_KEY = "PREF_VERSION_CODE_KEY"
}
