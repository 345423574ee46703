// Stand-in for the push-token store of the MoEngage SDK's Firebase module, which no registry
// serves. It keeps in memory the last push token the app hands it and the campaign pushes handed
// to it, which it shows as MoEngage's notifications; a token goes on to the module's token
// handling (firebase.push.TokenHandler), which stores it for MoEngage and tells the token
// listeners. Nothing is sent anywhere.
package pushtoken

import android.content.Context
import core.MoEConstants
import firebase.push.TokenHandler
import java.util.concurrent.CopyOnWriteArraySet
import push.PushHandler

class PushTokenStore private constructor() {
    private var token: String? = null
    private val received = mutableListOf<Map<String, String>>()

    private val tokenListeners = CopyOnWriteArraySet<TokenAvailableListener>()

    fun updateToken(context: Context, token: String) {
        synchronized(this) { this.token = token }
        TokenHandler.processToken(context, token, MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_APP)
    }

    fun addTokenListener(listener: TokenAvailableListener) { tokenListeners += listener }

    fun getTokenListeners(): Set<TokenAvailableListener> = tokenListeners

    fun storeToken(context: Context, token: String) = updateToken(context, token)

    /** A MoEngage campaign push: kept, then shown as MoEngage shows it (push.PushHandler). */
    fun storeData(context: Context, data: Map<String, String>) {
        synchronized(this) { received += HashMap(data) }
        PushHandler.showNotification(context, data)
    }

    @Synchronized fun lastToken(): String? = token

    @Synchronized fun pushes(): List<Map<String, String>> = received.toList()

    companion object {
        private val instance = PushTokenStore()

        fun getInstance(): PushTokenStore = instance

        fun get(): PushTokenStore = instance
    }
}

/** Told of each push token MoEngage receives, on the main thread. */
fun interface TokenAvailableListener {
    fun onTokenAvailable(token: String)
}
