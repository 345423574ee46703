package app.attestation

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNet
import io.aldefen.R
import kotlinx.coroutines.tasks.await
import java.security.SecureRandom

/**
 * Asks SafetyNet to attest this device; the JWS it returns goes with session requests as the
 * attestation token. Each call signs a fresh random nonce.
 */
class SafetyNetAttester(private val context: Context) {

    sealed class AttestationResult {
        /** Google Play services are not on the device, so nothing was attested. */
        object Idle : AttestationResult()

        data class Success(val jwsToken: String) : AttestationResult()

        data class Failure(val exception: Exception) : AttestationResult()
    }

    suspend fun attest(): AttestationResult {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return AttestationResult.Idle
        }
        val nonce = ByteArray(32).also { SecureRandom().nextBytes(it) }
        return try {
            val response = SafetyNet.getClient(context)
                .attest(nonce, context.getString(R.string.google_api_key))
                .await()
            AttestationResult.Success(response.jwsResult)
        } catch (e: Exception) {
            AttestationResult.Failure(e)
        }
    }
}

/** The token of a successful attestation, null for any other result. */
fun SafetyNetAttester.AttestationResult.jwsTokenOrNull(): String? =
    (this as? SafetyNetAttester.AttestationResult.Success)?.jwsToken
