package io.aldefen.app

import android.content.Context
import android.util.Base64
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Google Play services, which Robolectric leaves out: they are on the device, and SafetyNet attests
 * it, answering each nonce with a JWS of the verdict (unsigned: the stand-in server checks none).
 * Named in robolectric.properties, with the two classes it plays.
 */
object HostPlayServices {
    @Implements(GoogleApiAvailability::class)
    class Availability {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    @Implements(SafetyNetClient::class)
    class SafetyNet {
        @Implementation
        fun attest(nonce: ByteArray, apiKey: String): Task<SafetyNetApi.AttestationResponse> {
            fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val verdict = """{"nonce":"${b64(nonce)}","timestampMs":${System.currentTimeMillis()},"ctsProfileMatch":true,"basicIntegrity":true}"""
            val jws = "${b64("""{"alg":"none"}""".toByteArray())}.${b64(verdict.toByteArray())}."
            return Tasks.forResult(SafetyNetApi.AttestationResponse().apply {
                setResult(object : SafetyNetApi.zza {
                    override fun getJwsResult() = jws
                    override fun getStatus() = Status.RESULT_SUCCESS
                })
            })
        }
    }
}
