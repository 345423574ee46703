// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk), which no registry serves.
// Keeps the config, the user id, the user's JWT and the push token in memory and answers from them:
// the token status comes from the JWT itself (shape and "exp" claim), and a status change is sent
// as the "FreshchatEvents" local broadcast. Intercepted Freshchat pushes are re-sent as the
// "FreshchatNotificationIntercepted" local broadcast. The chat UI needs Freshchat's servers, so
// showConversations and openFreshchatDeeplink show nothing: they record
// the request. No network.
@file:Suppress("DEPRECATION")

package com.freshchat.consumer.sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import java.util.Base64
import java.util.UUID

class FreshchatConfig(internal val appId: String, internal val appKey: String) {
    var domain: String? = null
    var isCameraCaptureEnabled: Boolean = false
    var isGallerySelectionEnabled: Boolean = false
}

class FreshchatNotificationConfig {
    var isNotificationInterceptionEnabled: Boolean = false
}

enum class JwtTokenStatus { TOKEN_NOT_SET, TOKEN_NOT_PROCESSED, TOKEN_VALID, TOKEN_INVALID, TOKEN_EXPIRED }

class Event(val eventName: EventName) {
    enum class EventName { FCEventIdTokenStatusChange }
}

class Freshchat private constructor(private val context: Context) {
    private var config: FreshchatConfig? = null
    private var jwt: String? = null
    private var userId: String? = null
    private var pushToken: String? = null
    private var publishedStatus = JwtTokenStatus.TOKEN_NOT_SET

    var notificationConfig: FreshchatNotificationConfig = FreshchatNotificationConfig()

    /** The chats asked for, in order: null for the conversation list, else the deep link opened. */
    val chatRequests: MutableList<String?> = java.util.Collections.synchronizedList(mutableListOf())

    /** This install's user id, made on first use and kept until [resetUser]. */
    val freshchatUserId: String
        @Synchronized get() = userId ?: UUID.randomUUID().toString().also { userId = it }

    /** NOT_SET without a JWT, NOT_PROCESSED before [init], else judged from the JWT. */
    val userIdTokenStatus: JwtTokenStatus
        @Synchronized get() {
            val token = jwt ?: return JwtTokenStatus.TOKEN_NOT_SET
            if (config == null) return JwtTokenStatus.TOKEN_NOT_PROCESSED
            return statusOf(token)
        }

    fun init(config: FreshchatConfig) {
        require(config.appId.isNotBlank() && config.appKey.isNotBlank()) { "Freshchat app id and key are required" }
        synchronized(this) { this.config = config }
        publishTokenStatus()
    }

    fun restoreUser(jwt: String) = updateToken(jwt)

    fun setUser(jwt: String) = updateToken(jwt)

    @Synchronized
    fun setPushRegistrationToken(token: String) {
        pushToken = token
    }

    private fun updateToken(token: String?) {
        synchronized(this) { jwt = token }
        publishTokenStatus()
    }

    private fun publishTokenStatus() {
        val status = userIdTokenStatus
        synchronized(this) {
            if (status == publishedStatus) return
            publishedStatus = status
        }
        val intent = Intent(ACTION_EVENTS).putExtra(EXTRA_EVENT_NAME, Event.EventName.FCEventIdTokenStatusChange.name)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun statusOf(token: String): JwtTokenStatus {
        val parts = token.split('.')
        if (parts.size != 3) return JwtTokenStatus.TOKEN_INVALID
        val claims = try {
            JSONObject(String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8))
        } catch (e: Exception) {
            return JwtTokenStatus.TOKEN_INVALID
        }
        val expiresAtSeconds = claims.optLong("exp", 0L)
        return if (expiresAtSeconds != 0L && expiresAtSeconds * 1000 <= System.currentTimeMillis()) {
            JwtTokenStatus.TOKEN_EXPIRED
        } else {
            JwtTokenStatus.TOKEN_VALID
        }
    }

    companion object {
        private const val ACTION_EVENTS = "com.freshchat.consumer.sdk.FreshchatEvents"
        private const val ACTION_NOTIFICATION_INTERCEPTED = "com.freshchat.consumer.sdk.FreshchatNotificationIntercepted"
        private const val EXTRA_EVENT_NAME = "event_name"

        @Volatile private var instance: Freshchat? = null

        /** One instance per application. */
        @Synchronized
        fun getInstance(context: Context): Freshchat {
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.context === app } ?: Freshchat(app).also { instance = it }
        }

        /** Forgets the user id and JWT (and so the token status). */
        fun resetUser(context: Context) {
            val freshchat = getInstance(context)
            synchronized(freshchat) { freshchat.userId = null }
            freshchat.updateToken(null)
        }

        fun showConversations(context: Context) {
            getInstance(context).chatRequests += null // the conversation screens need Freshchat's servers
        }

        fun openFreshchatDeeplink(context: Context, deepLink: String) {
            getInstance(context).chatRequests += deepLink // a Freshchat link opens the chat UI, which needs Freshchat's servers
        }

        fun getEventFromBundle(bundle: Bundle): Event? {
            val name = bundle.getString(EXTRA_EVENT_NAME) ?: return null
            return Event.EventName.entries.firstOrNull { it.name == name }?.let(::Event)
        }

        /** A push whose data field "source" starts with "freshchat". */
        fun isFreshchatNotification(message: RemoteMessage): Boolean =
            message.data["source"]?.startsWith("freshchat") == true

        /**
         * With interception on, the push's data (e.g. FRESHCHAT_DEEPLINK) is re-sent as the
         * intercepted-notification local broadcast; otherwise nothing is shown.
         */
        fun handleFcmMessage(context: Context, message: RemoteMessage) {
            val freshchat = getInstance(context)
            if (!isFreshchatNotification(message) || !freshchat.notificationConfig.isNotificationInterceptionEnabled) return
            val extras = Bundle().apply { message.data.forEach { (key, value) -> putString(key, value) } }
            LocalBroadcastManager.getInstance(freshchat.context)
                .sendBroadcast(Intent(ACTION_NOTIFICATION_INTERCEPTED).putExtras(extras))
        }
    }
}
