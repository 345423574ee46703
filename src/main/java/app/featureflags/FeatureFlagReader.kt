package app.featureflags

import android.content.SharedPreferences
import identity.UserIdSource

/**
 * Whether the user has already used a feature (so its highlight is no longer shown); the flag's
 * id is the preference key.
 */
class FeatureFlagReader(private val prefs: SharedPreferences) {
    fun isEnabled(flag: UserIdSource): Boolean = prefs.getBoolean(flag.getUserId(), false)
}
