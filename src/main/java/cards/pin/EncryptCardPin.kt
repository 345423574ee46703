/*
 * Encrypts a card PIN as a hybrid envelope. The PIN, a random UUID and the main account id are
 * serialized to JSON and sealed with a fresh AES-256-GCM key, and that key is wrapped with the
 * caller's Base64 X.509 RSA key using OAEP with SHA-256. Both Base64 parts go into a PinRaw, whose
 * JSON is Base64-encoded again.
 */
package cards.pin

import android.util.Base64

import app.profile.repo.ProfileCommonActions

import io.aldefen.cards.common.remote.model.PinPayload
import io.aldefen.cards.common.remote.model.PinRaw

import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

import java.nio.ByteBuffer

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class EncryptCardPin(
  private val json: Json,
  private val profileRepo: ProfileCommonActions
) {
  suspend fun encryptPin(
    pin: String,
    publicKey: String
  ): String {
    // Throws IllegalArgumentException when there is no profile, main account or account id, so
    // nothing is encrypted.
    val accountId = requireNotNull(profileRepo.getProfile()?.mainAccount?.id)
    val uniqueId = UUID.randomUUID().toString()
    val pinPayload = PinPayload(pin, uniqueId, accountId)
    val tmp = json.encodeToString(pinPayload)
    // The payload is encrypted with a fresh AES-GCM key; the IV is prepended to the ciphertext.
    val keyGen = KeyGenerator.getInstance("AES")
    keyGen.init(256)
    val aesKey = keyGen.generateKey()
    val iv = ByteArray(12)
    SecureRandom().nextBytes(iv)
    val spec = GCMParameterSpec(128, iv)
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, aesKey, spec)
    val encryptedBytes = cipher.doFinal(tmp.encodeToByteArray())
    // The buffer holds the IV, then the ciphertext with its 16-byte tag; a 40-byte JSON gives 12 +
    // 40 + 16 = 68 bytes.
    val data = ByteBuffer.allocate(iv.size + encryptedBytes.size)
    data.put(iv)
    data.put(encryptedBytes)
    val encryptedPinPayload = Base64.encodeToString(data.array(), Base64.NO_WRAP)
    // The AES key itself is wrapped with the given RSA public key.
    val keyBytes = Base64.decode(publicKey, Base64.NO_WRAP)
    val keySpec = X509EncodedKeySpec(keyBytes)
    val keyFactory = KeyFactory.getInstance("RSA")
    val publicKeyObject = keyFactory.generatePublic(keySpec)
    val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding")
    rsaCipher.init(Cipher.ENCRYPT_MODE, publicKeyObject)
    val encryptedAESKey = rsaCipher.doFinal(aesKey.encoded)
    val keyBase64 = Base64.encodeToString(encryptedAESKey, Base64.NO_WRAP)
    val tmp2 = PinRaw(keyBase64, encryptedPinPayload)
    val finalPayload = json.encodeToString(tmp2)
    return Base64.encodeToString(finalPayload.encodeToByteArray(), Base64.NO_WRAP)
  }
}
