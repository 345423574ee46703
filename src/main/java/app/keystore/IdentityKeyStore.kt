/*
 * Reads identity keys from a keystore and creates missing pairs on demand through
 * IdentityKeyGenerator. It exports public keys as P256 JWK values and reports whether each key is
 * usable. It also returns the private key for signing.
 */
package app.keystore

import android.content.Context
import android.util.Base64
import auth.biometric.BiometricAuth
import io.aldefen.core.common.security.signing.model.JWKT
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.PrivateKey
import java.security.interfaces.ECPublicKey

class IdentityKeyStore(
    private val context: Context,
    private val keyStore: KeyStore
) {

    @Synchronized
    private fun getOrCreatePublicKey(key: IdentityKeyType): ECPublicKey {
        // The safe call gives null when no certificate exists for the alias. That null triggers
        // generation.
        val publicKey = keyStore.getCertificate(key.alias)?.publicKey as ECPublicKey?

        return if (publicKey == null) {
            // key not found make another
            IdentityKeyGenerator.ensureKeyPair(context, key)

            // After generation, the method looks the key up again rather than using a returned
            // value.
            getOrCreatePublicKey(key)
        } else {
            publicKey
        }
    }

    @Synchronized
    fun getJwk(key: IdentityKeyType): JWKT? {
        return try {
            val publicKey = getOrCreatePublicKey(key = key)

            // BigInteger.toByteArray gives the signed big-endian form, so a coordinate with its
            // top bit set gains a leading zero byte. DEFAULT flags output padded Base64 that ends
            // with a newline.
            val x = android.util.Base64.encodeToString(publicKey.w.affineX.toByteArray(), android.util.Base64.DEFAULT)
            val y = android.util.Base64.encodeToString(publicKey.w.affineY.toByteArray(), android.util.Base64.DEFAULT)

            // keyId comes from category, so the device and client keys both export "IDENTITY".
            JWKT(
                keyId = key.category,
                curve = "P256",
                x = x,
                y = y
            )
        } catch (e: InvalidAlgorithmParameterException) {
            timber.log.Timber.e(e)
            null
        }
    }

    fun hasKey(key: IdentityKeyType): Boolean {
        return when (key){
            IdentityKeyType.DEVICE_IDENTITY -> keyStore.getCertificate(key.alias) != null
            IdentityKeyType.CLIENT_IDENTITY -> keyStore.getCertificate(key.alias) != null
            // The owner key also counts as missing when the device cannot authenticate with
            // biometrics.
            IdentityKeyType.OWNER_IDENTITY -> BiometricAuth.canAuthenticate(context) && keyStore.getCertificate(key.alias) != null
        }
    }

    @Synchronized
    fun getPrivateKey(key: IdentityKeyType): PrivateKey {
        // No password is passed. If the alias has no key, the cast of null throws.
        return keyStore.getKey(key.alias, null) as PrivateKey
    }
}
