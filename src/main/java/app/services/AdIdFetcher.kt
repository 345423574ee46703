/*
 * Suspends until Adjust delivers the Google advertising id through AdIdCallback, returning null if
 * none arrives.
 */
package app.services

import android.content.Context
import com.adjust.sdk.Adjust
import kotlin.coroutines.suspendCoroutine

object AdIdFetcher {
    suspend fun fetchAdId(context: Context): String? =
        suspendCoroutine<String?> { continuation ->
            Adjust.getGoogleAdId(context, AdIdCallback(continuation))
        }
}
