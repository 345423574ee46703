/*
 * Turns a code verifier into a challenge string by taking the SHA-256 digest of its UTF-8 bytes
 * and writing it as lowercase hex.
 */
package auth.session

import java.security.MessageDigest

class CodeChallengeHasher {
    fun computeChallenge(codeVerifier: String): String {
        val bytes = codeVerifier.toByteArray()
        val digest = MessageDigest.getInstance("SHA-256")
        val byteArray = digest.digest(bytes)
        var codeChallenge = ""
        // Each of the 32 digest bytes adds two hex digits, giving 64 characters; a byte of -1
        // prints as ff.
        byteArray.forEach {
            codeChallenge += "%02x".format(it)
        }

        return codeChallenge
    }
}
