// Stand-in for the push-token store of the MoEngage SDK's Firebase module, which no registry
// serves. It keeps in memory the last push token the app hands it. Nothing is sent anywhere.
package pushtoken

import android.content.Context

class PushTokenStore private constructor() {
    private var token: String? = null

    @Synchronized fun updateToken(context: Context, token: String) { this.token = token }

    companion object {
        private val instance = PushTokenStore()

        fun getInstance(): PushTokenStore = instance
    }
}
