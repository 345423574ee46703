// Stand-in for the MoEngage SDK's local repository, which no registry serves: what the SDK keeps on
// the device for its Firebase module (the push token, in the app's preferences), whether the SDK
// is enabled (MoEngage was initialised with an app id) and whether push is opted out (the app's
// notifications are switched off).
package storage

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.moengage.core.SdkConfig

class LocalRepository(private val context: Context, private val config: SdkConfig) {
    private val prefs = context.getSharedPreferences("moengage_push", Context.MODE_PRIVATE)

    fun getSdkState(): SdkState = SdkState(config.appId.isNotBlank())

    fun getPushToken(): String? = prefs.getString("push_token", null)

    fun savePushToken(token: String) { prefs.edit().putString("push_token", token).apply() }

    fun isPushNotificationOptedOut(): Boolean = !NotificationManagerCompat.from(context).areNotificationsEnabled()
}

data class SdkState(val isEnabled: Boolean)
