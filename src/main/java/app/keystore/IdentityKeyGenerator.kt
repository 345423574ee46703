/*
 * Creates EC signing key pairs inside the Android keystore under each key type's alias. Before
 * Android N, generation runs while the app locale is switched to English. Afterward the previous
 * locale is restored.
 */
package app.keystore

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.yariksoffice.lingver.Lingver
import java.security.KeyPairGenerator
import java.util.Locale

object IdentityKeyGenerator {

    /**
     * The previous locale is restored in finally, so it comes back even when the action throws.
     */
    private fun withEnglishLocale(context: Context, action: () -> Unit) {
        val oldLocale = Lingver.getInstance().getLocale()
        Lingver.getInstance().setLocale(context, Locale.ENGLISH)
        try {
            action()
        } finally {
            Lingver.getInstance().setLocale(context, oldLocale)
        }
    }

    /**
     * Allows SHA-256 and SHA-512 digests for signing and verifying. The generated pair is not
     * returned; callers read it back from the keystore by alias.
     */
    private fun generateKeyPair(key: IdentityKeyType) {
        val keyGenParameterSpec = KeyGenParameterSpec
            .Builder(key.alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)

        // Only the owner key needs user authentication. Each authentication keeps it usable for 60
        // seconds.
        if (key == IdentityKeyType.OWNER_IDENTITY) {
            keyGenParameterSpec.setUserAuthenticationRequired(true)
            // On Android R and later, only strong biometrics count. Older versions accept any
            // authentication the platform allows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                keyGenParameterSpec.setUserAuthenticationParameters(
                    60,
                    KeyProperties.AUTH_BIOMETRIC_STRONG
                )
            else
                keyGenParameterSpec.setUserAuthenticationValidityDurationSeconds(60)
        }

        val kpg: KeyPairGenerator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore"
        )
        kpg.initialize(keyGenParameterSpec.build())

        kpg.genKeyPair()
    }

    fun ensureKeyPair(context: Context, key: IdentityKeyType) {
        // Below N, generation is wrapped in withEnglishLocale. Newer versions call it directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            withEnglishLocale(context) {
                generateKeyPair(key = key)
            }
        else
            generateKeyPair(key = key)
    }
}
