/*
 * Builds a compact signed JWT for a client ID, with issuer, issued-at and expiry claims in epoch
 * seconds and a random nonce, signed with the CLIENT_IDENTITY private key taken from the key store
 * on each call.
 */
package auth.token

import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType
import io.jsonwebtoken.Jwts
import java.util.UUID
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.joda.time.DateTime

class JwtTokenGenerator(private val keyStore: IdentityKeyStore) {

    fun generateToken(clientId: String): String {
        val now = DateTime()
        val iatTimeStamp = MILLISECONDS.toSeconds(now.millis) // iat is in seconds
        // Expiry is ten minutes after issue: an iat of 1000 gives an expiry of 1600.
        val expiryTimeStamp = MILLISECONDS.toSeconds(now.plusMinutes(10).millis)

        return Jwts.builder()
            .claim(CLAIM_ISSUER, clientId)
            .claim(CLAIM_IAT, iatTimeStamp)
            .claim(CLAIM_EXPIRY, expiryTimeStamp)
            // random UUID so that no two tokens have the exact same payload
            .claim(CLAIM_NONCE, UUID.randomUUID().toString())
            .signWith(keyStore.getPrivateKey(IdentityKeyType.CLIENT_IDENTITY))
            .compact()
    }

    companion object {
        private const val CLAIM_ISSUER = "issuer"
        private const val CLAIM_IAT = "iat"
        private const val CLAIM_NONCE = "nonce"
        private const val CLAIM_EXPIRY = "expiry"
    }

}
