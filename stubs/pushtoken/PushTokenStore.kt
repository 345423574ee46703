// Stand-in for the push-token store of the MoEngage SDK's Firebase module, which no registry
// serves. It keeps in memory the last push token the app hands it and the campaign pushes handed
// to it. Nothing is sent anywhere.
package pushtoken

import android.content.Context

class PushTokenStore private constructor() {
    private var token: String? = null
    private val received = mutableListOf<Map<String, String>>()

    @Synchronized fun updateToken(context: Context, token: String) { this.token = token }

    fun storeToken(context: Context, token: String) = updateToken(context, token)

    /** A MoEngage campaign push: kept as MoEngage would before showing it. */
    @Synchronized fun storeData(context: Context, data: Map<String, String>) { received += HashMap(data) }

    @Synchronized fun lastToken(): String? = token

    @Synchronized fun pushes(): List<Map<String, String>> = received.toList()

    companion object {
        private val instance = PushTokenStore()

        fun getInstance(): PushTokenStore = instance

        fun get(): PushTokenStore = instance
    }
}
