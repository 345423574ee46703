/*
 * Completes a suspended push-token fetch: it registers a non-null Firebase token with
 * PushTokenStore and Freshchat, logs a null one, and resumes with the token either way.
 */
package app.services

import android.app.Application
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber
import pushtoken.PushTokenStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PushTokenCallback(
    private val application: Application,
    private val continuation: Continuation<String?>,
) : OnSuccessListener<String> {
    override fun onSuccess(token: String?) {
        if (token != null) {
            PushTokenStore.getInstance().updateToken(application, token)
            Freshchat.getInstance(application).setPushRegistrationToken(token)
        } else {
            Timber.e("Null Firebase push token")
        }

        // Resuming last means the caller continues only after both registration calls have
        // returned.
        continuation.resume(token)
    }
}
