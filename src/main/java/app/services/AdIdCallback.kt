/*
 * Bridges Adjust's advertising-id callback to a coroutine by resuming the waiting continuation
 * with the id, and logs when the id is null.
 */
package app.services

import com.adjust.sdk.OnDeviceIdsRead
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdIdCallback(private val continuation: Continuation<String?>) : OnDeviceIdsRead {
    override fun onGoogleAdIdRead(id: String?) {
        if (id == null) {
            Timber.e("Null Google Advertising Id")
        }
        continuation.resume(id)
    }
}
