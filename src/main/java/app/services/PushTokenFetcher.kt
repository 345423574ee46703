package app.services

import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.suspendCoroutine

object PushTokenFetcher {
    /**
     * Suspends until Firebase delivers the push token, which is then also registered
     * with the token store and Freshchat.
     */
    suspend fun fetchPushToken(application: Application): String? =
        suspendCoroutine<String?> {
            // PushTokenCallback registers the token and then resumes this coroutine with it, which
            // may be null.
            FirebaseMessaging.getInstance().token.addOnSuccessListener(
                PushTokenCallback(
                    application,
                    it
                )
            )
        }
}
