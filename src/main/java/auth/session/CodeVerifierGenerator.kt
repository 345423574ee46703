/*
 * Produces a fresh verifier from 32 SecureRandom bytes encoded as Base64.
 */
package auth.session

import android.util.Base64

import java.security.SecureRandom

class CodeVerifierGenerator {
    fun generate(): String {
        val secureRandom = SecureRandom()
        val bytes = ByteArray(32)
        secureRandom.nextBytes(bytes)
        // 32 bytes encode to 44 characters ending in one '=', and the DEFAULT flag also adds a
        // trailing line break.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }
}
