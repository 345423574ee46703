package app.featureflags

import android.content.SharedPreferences
import identity.UserIdSource

/**
 * Records that the user has used a feature; FeatureFlagReader reads it back.
 */
class FeatureFlagWriter(private val prefs: SharedPreferences) {
    fun setEnabled(flag: UserIdSource) {
        prefs.edit().putBoolean(flag.getUserId(), true).apply()
    }
}
