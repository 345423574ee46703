package firebase.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import attributes.Attribute
import attributes.AttributeType
import com.moe.pushlibrary.MoEHelper
import core.MoEDispatcher
import logging.Logger
import pushtoken.PushTokenStore
import com.moengage.core.Properties
import utils.StringUtils

/**
 * Stores a received token when it differs from the stored one and reports the change once per
 * change.
 */
object TokenHandler {

    private const val TAG = "FCM_5.1.00_TokenHandler"

    private val lock = Any()

    /**
     * Notifies all registered token listeners that a token is available.
     *
     * @param token String
     */
    private fun notifyListeners(token: String?) {
        // Posting to the main looper means listeners run on the main thread, after this call has
        // returned.
        val handler = Handler(Looper.getMainLooper())
        val notifier = ListenerNotifier(token)
        handler.post(notifier)
    }

    private class ListenerNotifier internal constructor(private val token: String?) : Runnable {
        override fun run() {
            try {
                var listeners = PushTokenStore.getInstance().getTokenListeners()
                // Each listener has its own try, so one that throws does not stop the rest from
                // being called.
                for (listener in listeners) {
                    try {
                        listener.onTokenAvailable(token!!)
                    } catch (e: Exception) {
                        Logger.error("$TAG notifyListeners() : ", e)
                    }

                }
            } catch (e: Exception) {
                Logger.error("$TAG notifyListeners() : ", e)
            }

        }
    }

    /**
     * Api handle the token received by the client. It will compare it with the current token present.
     * If token is not same as current token than token registration will be tracked in the moengage.
     *
     * @param context Application context
     * @param token   Token received recently from fcm
     */
    internal fun processToken(context: Context, token: String?, pushRegisteredBy: String) {
        // Null, empty or whitespace-only tokens are dropped before the repository is touched or
        // listeners are notified.
        if (token == null || token.trim().isEmpty())
            return

        val repository = RepositoryProvider.getRepository(context)
        // When the SDK is disabled, the token is neither stored nor passed to listeners.
        if (!repository.getSdkState().isEnabled) {
            Logger.log("$TAG processToken() : SDK disabled")
            return
        }

        Logger.log("$TAG processToken() : Will try to process push token. Token: $token" +
                " registered by: $pushRegisteredBy")

        try {
            // The lock makes the read, compare and write of the stored token one step. Two
            // concurrent calls with the same new token then store it and send the event only once.
            synchronized(lock) {
                val latestId: String? = stripIdPrefix(token)
                // Listeners get the token as received on every call, not only when it changed.
                notifyListeners(token)
                val oldId = repository.getPushToken()
                val tokenChanged = isTokenChanged(latestId, oldId)
                // Only a changed token is stored and leads to the dispatcher call and TOKEN_EVENT.
                // A repeat of the stored value does nothing beyond notifying listeners.
                if (tokenChanged) {
                    repository.savePushToken(latestId!!)
                    MoEDispatcher.getInstance(context).getDeviceAddManager().registerToken(context)
                    sendTokenEvent(pushRegisteredBy, context)
                }
                Logger.log("$TAG processToken() oldId: = $oldId token = $latestId --updating[true/false]: $tokenChanged")
            }
        } catch (e: Exception) {
            Logger.error("$TAG processToken() : Exception ", e)
        }

    }

    /**
     * Strips off the "|ID|" from the new token.
     * The new token will be saved without the prefix
     *
     * @param token TokenId
     *
     * @return Update token after stripping of the prefix
     */
    private fun stripIdPrefix(token: String?): String? {
        var token = token
        if (!StringUtils.isEmptyString(token) && token!!.startsWith("|ID|")) {
            token = token.substring(5 + 1 + 1)
        }
        return token
    }

    /**
     * Compares the existing FCM token and newly generated FCM token.
     *
     * @param newToken The token received from Firebase
     * @param oldToken The token received from preferences
     *
     * @return true if tokens are different or old token is blank
     */
    private fun isTokenChanged(newToken: String?, oldToken: String?): Boolean {
        // New "abc" with old null or "" gives true. New "abc" with old "abc" gives false. An empty
        // new token always gives false.
        return !StringUtils.isEmptyString(newToken) && (StringUtils.isEmptyString(oldToken) || newToken != oldToken)
    }

    /**
     * It tracks the device attribute moe_p_reg.
     * The value of this attribute is where from the token generate.
     *
     * @param context          Application context
     * @param pushRegisteredBy Source of the token registration
     */
    private fun trackDeviceAttributeForRegistration(context: Context, pushRegisteredBy: String) {
        try {
            val payload = Attribute("moe_p_reg", pushRegisteredBy, AttributeType.DEVICE)
            MoEDispatcher.getInstance(context).setDeviceAttribute(payload)
        } catch (e: Exception) {
            Logger.error("$TAG trackDeviceAttributeForRegistration() : ", e)
        }

    }

    /**
     * Tracks the token added as an event
     * <p>
     * Token Added.
     *
     * @param pushRegisteredBy String
     * @param context          Application Context.
     */
    private fun sendTokenEvent(pushRegisteredBy: String, context: Context) {
        /*
         * Create event properties.
         */
        val properties = Properties()
        properties.addAttribute("registered_by", pushRegisteredBy)
        properties.setNonInteractive()
        /*
         * Will track event.
         */
        MoEHelper.getInstance(context).trackEvent("TOKEN_EVENT", properties)
        // The device attribute moe_p_reg records the same value that the event sends as
        // registered_by.
        trackDeviceAttributeForRegistration(context, pushRegisteredBy)
    }


}
