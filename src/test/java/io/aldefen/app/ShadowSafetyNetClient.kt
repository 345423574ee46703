package io.aldefen.app

import android.util.Base64
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's SafetyNet: attests at once with a compact JWS whose payload carries the nonce
 * (signed by nobody; the stand-in server checks only that a token is sent). Named in robolectric.properties.
 */
@Implements(SafetyNetClient::class)
class ShadowSafetyNetClient {
    @Implementation
    fun attest(nonce: ByteArray, apiKey: String): Task<SafetyNetApi.AttestationResponse> {
        fun b64(s: ByteArray) = Base64.encodeToString(s, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val payload = """{"nonce":"${Base64.encodeToString(nonce, Base64.NO_WRAP)}","ctsProfileMatch":true,"basicIntegrity":true}"""
        val jws = listOf("""{"alg":"RS256"}""".toByteArray(), payload.toByteArray(), nonce).joinToString(".") { b64(it) }
        val result = object : SafetyNetApi.zza {
            override fun getJwsResult() = jws
            override fun getStatus() = Status.RESULT_SUCCESS
        }
        return Tasks.forResult(SafetyNetApi.AttestationResponse().apply { setResult(result) })
    }
}
