/*
 * Derives passcode hashes with PBKDF2WithHmacSHA1 (10,000 iterations, 256-bit key) from a 32-byte
 * random salt, and checks an entered passcode by hashing it again and comparing the result with
 * the stored hash. Derivation runs on Dispatchers.Default because it is CPU-bound.
 */
package obnofen

import extensions.lazyNone
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

object PcHashing {
    private const val ITERATION_COUNT = 10_000
    private const val KEY_LENGTH = 256
    private const val SALT_LENGTH_BYTES = 32

    private val secureRandom by lazyNone {
        SecureRandom()
    }

    /**
     * A hashing failure counts as a mismatch. MessageDigest.isEqual compares the byte arrays
     * without stopping at the first differing byte.
     */
    suspend fun matchesPasscodeHash(passcode: String, salt: ByteArray, expectedHash: String): Boolean {
        val actual = hashPasscode(passcode, salt)

        passcode.toCharArray().fill('\u0000')

        if (actual == null) return false

        return MessageDigest.isEqual(
            actual.toByteArray(Charsets.UTF_8),
            expectedHash.toByteArray(Charsets.UTF_8),
        )
    }

    fun generateSalt(): ByteArray {
        val bytes = ByteArray(SALT_LENGTH_BYTES)
        secureRandom.nextBytes(bytes)
        return bytes
    }

    /**
     * The result is the derived key bytes decoded as UTF-8, and matchesPasscodeHash re-encodes it
     * for comparison, so both sides must come from this method with the same salt.
     */
    suspend fun hashPasscode(passcode: String, salt: ByteArray): String? = withContext(Dispatchers.Default) {
        val spec = PBEKeySpec(
            passcode.toCharArray(),
            salt,
            ITERATION_COUNT,
            KEY_LENGTH,
        )

        passcode.toCharArray().fill('\u0000')

        try {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            String(factory.generateSecret(spec).encoded, Charsets.UTF_8)
        } catch (e: Exception) {
            // Both branches log and return null. A null makes persistPasscode skip saving and
            // makes matchesPasscodeHash return false.
            if (e is NoSuchAlgorithmException || e is InvalidKeyException) {
                AppLogger.e(e, "Error while hashing passcode ${e.message}")
            } else {
                AppLogger.e(e, "passcode Hashing Error")
            }
            null
        } finally {
            // Clears the spec's internal password copy whether derivation succeeded or threw.
            spec.clearPassword()
        }
    }
}
