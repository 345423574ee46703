/*
 * Wraps the Freshchat SDK for support chat: initialize configures and starts the SDK, setUser
 * signs the user in with a JWT from the token service, and logout resets the SDK user. Two local
 * broadcast receivers handle SDK events. One opens intercepted notifications as help screens, and
 * the other refetches the JWT when the SDK reports it invalid or expired. The SDK instance and the
 * broadcast manager are created lazily and shared by all methods.
 */
package norbevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.freshchat.consumer.sdk.Event
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.freshchat.consumer.sdk.JwtTokenStatus
import core.remote.result.ApiResult
import app.deeplinks.HelpDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.FreshChatTokenService
import logging.AppLogger

class NorbeVoManager(val applicationContext: Context) {
    /**
     * Resolved on first use, so constructing the manager does not touch the SDK.
     */
    private val freshchatInstance: Freshchat by lazy { Freshchat.getInstance(applicationContext) }
    private val sdkHelper: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(applicationContext) }

    /**
     * Set by registerNotificationReceiver; each call replaces it with a new receiver.
     */
    private var notificationReceiver: BroadcastReceiver? = null

    /**
     * Set by setUser and read by unregisterEventsReceiver; it stays null until setUser runs.
     */
    private var eventsReceiver: BroadcastReceiver? = null

    /**
     * Does nothing if setUser has never registered a receiver.
     */
    fun unregisterEventsReceiver() {
        eventsReceiver?.let {
            sdkHelper.unregisterReceiver(it)
        }
    }

    /**
     * The notification config is set on the instance before init is called with the app config.
     */
    fun initialize() {
        val fConfig =
            FreshchatConfig(
                "YOUR_FRESHCHAT_APP_ID",
                "YOUR_FRESHCHAT_APP_KEY",
            )
        fConfig.domain = "msdk.eu.freshchat.com"
        fConfig.isCameraCaptureEnabled = true
        fConfig.isGallerySelectionEnabled = true
        val fNotificationCOnfig = FreshchatNotificationConfig()
        fNotificationCOnfig.isNotificationInterceptionEnabled = true
        freshchatInstance.notificationConfig = fNotificationCOnfig
        freshchatInstance.init(fConfig)
    }

    /**
     * The events receiver is removed first, so token-status changes no longer trigger refetches
     * for the user being reset.
     */
    fun logout() {
        unregisterEventsReceiver()
        Freshchat.resetUser(applicationContext)
    }

    fun showConversations() = Freshchat.showConversations(applicationContext)

    fun openDeeplink(deepLink: String) = Freshchat.openFreshchatDeeplink(applicationContext, deepLink)

    /**
     * Turns each intercepted notification into a help screen built from its deeplink extra, which
     * may be null.
     */
    fun registerNotificationReceiver() {
        val filter = IntentFilter("com.freshchat.consumer.sdk.FreshchatNotificationIntercepted")
        notificationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val extras = intent?.extras
                val deeplink = extras?.getString("FRESHCHAT_DEEPLINK", null)
                HelpDestination(deeplink)
                    .buildNotification(applicationContext).startActivities()
            }
        }
        sdkHelper.registerReceiver(requireNotNull(notificationReceiver), filter)
    }

    /**
     * Registers the token-status listener before the first fetch, so an expiry reported later is
     * handled, then restores the user with the fetched JWT.
     */
    suspend fun setUser(freshChatTokenService: FreshChatTokenService) {
        val filter = IntentFilter("com.freshchat.consumer.sdk.FreshchatEvents")
        eventsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Broadcasts without extras are ignored.
                val bundle = intent?.extras ?: return
                val event = Freshchat.getEventFromBundle(bundle)
                val eventName = event?.eventName
                if (eventName == Event.EventName.FCEventIdTokenStatusChange) {
                    when (freshchatInstance.userIdTokenStatus) {
                        // Fetch a fresh token when the current one is no longer accepted
                        JwtTokenStatus.TOKEN_INVALID,
                        JwtTokenStatus.TOKEN_EXPIRED,
                        -> {
                            // onReceive cannot suspend, so the refetch runs in a new IO coroutine.
                            CoroutineScope(Dispatchers.IO).launch {
                                val result = freshChatTokenService.fetchFreshChatToken(freshchatInstance.freshchatUserId)
                                if (result is ApiResult.Success) {
                                    freshchatInstance.setUser(result.body.jwt)
                                }
                                // Results other than Success and ApiError are neither applied nor
                                // logged.
                                if (result is ApiResult.ApiError) {
                                    AppLogger.logError(result.body.userMessage)
                                }
                            }
                        }

                        JwtTokenStatus.TOKEN_NOT_SET,
                        JwtTokenStatus.TOKEN_NOT_PROCESSED,
                        JwtTokenStatus.TOKEN_VALID,
                        -> {
                            //no op
                        }
                    }
                }
            }
        }
        sdkHelper.registerReceiver(requireNotNull(eventsReceiver), filter)
        // The token is requested for the SDK's current Freshchat user id.
        val result = freshChatTokenService.fetchFreshChatToken(freshchatInstance.freshchatUserId)
        if (result is ApiResult.Success) {
            // The initial sign-in uses restoreUser, while the refresh path above calls setUser
            // with the new JWT.
            freshchatInstance.restoreUser(result.body.jwt)
        }
        if (result is ApiResult.ApiError) AppLogger.logError(result.body.userMessage)
    }

    companion object
}
