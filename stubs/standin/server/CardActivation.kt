// Stand-in for the app's backend (not to be had): activating or linking the card with the code its
// mailer carries, the card PIN (sent encrypted: RSA-OAEP wraps an AES-GCM key, as the app's
// EncryptCardPin does; the server holds the private key, decrypts and checks it), PIN reset, the
// card's controls and lock, and reordering a lost card. StandInServer routes the calls here.
package standin.server

import java.security.KeyPairGenerator
import java.time.LocalDate
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class CardActivation(private val bank: Bank) {

    /** The plastic a user holds: what its mailer carries, its PIN (hashed) and its controls. */
    class Card {
        var id: String = UUID.randomUUID().toString()
        var lastFour = ""
        var activationCode: String? = null
        var pinHash: String? = null
        var active = false
        var expiry: LocalDate = LocalDate.now()
        val controls = linkedMapOf(
            "payments_abroad_enabled" to true, "payments_online_enabled" to true,
            "cash_withdrawals_enabled" to true, "contactless_enabled" to true, "locked" to false,
        )
        fun pinIs(pin: String) = pinHash == hash(id, pin)
    }

    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    private val publicKey = Base64.getEncoder().encodeToString(keys.public.encoded)
    private val nonces = mutableSetOf<String>()

    fun verifyCode(u: Bank.User, code: String): JsonElement {
        checkCode(u, code)
        return buildJsonObject { put("encryption_key", publicKey) }
    }

    fun verifyUnnamed(u: Bank.User, code: String, lastFour: String): JsonElement {
        checkCode(u, code)
        if (lastFour != u.card.lastFour) throw StandInServer.Fail(400, "These are not the last four digits of your card")
        return buildJsonObject { put("encryption_key", publicKey) }
    }

    fun activate(u: Bank.User, code: String, encryptedPin: String): JsonElement {
        checkCode(u, code)
        if (u.card.active) throw StandInServer.Fail(409, "Your card is already active")
        u.card.pinHash = hash(u.card.id, decryptPin(u, encryptedPin))
        u.card.active = true
        u.cardState = "ACTIVATED"
        return action(u)
    }

    fun link(u: Bank.User, code: String, lastFour: String, encryptedPin: String): JsonElement {
        verifyUnnamed(u, code, lastFour)
        activate(u, code, encryptedPin)
        return JsonObject(emptyMap())
    }

    fun resetPin(u: Bank.User, code: String, encryptedPin: String): JsonElement {
        checkCode(u, code)
        if (!u.card.active) throw StandInServer.Fail(409, "Activate your card first")
        u.card.pinHash = hash(u.card.id, decryptPin(u, encryptedPin))
        return action(u)
    }

    /** Only the controls the request names change; the lock also shows in the profile's card state. */
    fun setControls(u: Bank.User, body: JsonObject): JsonElement {
        if (!u.card.active) throw StandInServer.Fail(409, "Your card is not active")
        val asked = body["controls"]?.jsonObject ?: throw StandInServer.Fail(400, "controls is missing")
        asked.forEach { (name, value) ->
            if (name !in u.card.controls) throw StandInServer.Fail(400, "Unknown control $name")
            value.jsonPrimitive.booleanOrNull?.let { u.card.controls[name] = it }
        }
        u.cardLocked = u.card.controls.getValue("locked")
        return action(u)
    }

    /**
     * A lost card is blocked for good and a new one is ordered to the user's address. A card lost
     * before it was activated is named by no id: the app never had one for it.
     */
    fun reorder(u: Bank.User, cardId: String?): JsonElement {
        if (if (cardId == null) u.card.active || u.card.activationCode == null else cardId != u.card.id)
            throw StandInServer.Fail(404, "No such card")
        u.card.id = UUID.randomUUID().toString()
        u.card.lastFour = ""
        u.card.activationCode = null
        u.card.pinHash = null
        u.card.active = false
        u.cardLocked = false
        u.card.controls.keys.forEach { u.card.controls[it] = it != "locked" }
        u.cardState = "PENDING_ORDER_CONFIRMATION"
        return JsonObject(emptyMap())
    }

    private fun checkCode(u: Bank.User, code: String) {
        if (u.card.activationCode == null || code != u.card.activationCode)
            throw StandInServer.Fail(400, "This activation code is not right. Check the code in your card's letter")
    }

    /** base64(JSON{key: base64(RSA-OAEP(aesKey)), payload: base64(iv12 || AES-GCM(JSON{pin, nonce, account_id}))}). */
    private fun decryptPin(u: Bank.User, encrypted: String): String {
        val pin = runCatching {
            val b64 = Base64.getDecoder()
            val outer = Json.parseToJsonElement(b64.decode(encrypted).decodeToString()).jsonObject
            val rsa = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
            val aesKey = SecretKeySpec(rsa.doFinal(b64.decode(outer.getValue("key").jsonPrimitive.content)), "AES")
            val data = b64.decode(outer.getValue("payload").jsonPrimitive.content)
            val aes = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.DECRYPT_MODE, aesKey, GCMParameterSpec(128, data, 0, 12)) }
            Json.parseToJsonElement(aes.doFinal(data, 12, data.size - 12).decodeToString()).jsonObject
        }.getOrElse { throw StandInServer.Fail(400, "The PIN could not be read") }
        val nonce = pin["nonce"]?.jsonPrimitive?.content
        if (pin["account_id"]?.jsonPrimitive?.content != u.accountId || nonce == null || !nonces.add(nonce))
            throw StandInServer.Fail(400, "The PIN could not be read")
        val digits = pin["pin"]?.jsonPrimitive?.content.orEmpty()
        if (!digits.matches(Regex("\\d{4}"))) throw StandInServer.Fail(400, "The PIN must be 4 digits")
        return digits
    }

    /** CardActionResponse: the card as it now stands and the holder's account limits. */
    private fun action(u: Bank.User) = buildJsonObject {
        putJsonObject("card") {
            put("id", u.card.id)
            put("last_four", u.card.lastFour)
            put("expiry_year", u.card.expiry.year)
            put("expiry_month", u.card.expiry.monthValue)
            put("state", if (u.card.active) "ACTIVE" else "INACTIVE")
            putJsonObject("controls") { u.card.controls.forEach { (k, v) -> put(k, v) } }
        }
        putJsonObject("card_holder") { put("account_limits", u.accountLimits) }
    }

    companion object {
        /** A new card is made and mailed: it waits for activation with the code printed on its letter. */
        fun issue(u: Bank.User) {
            u.card.id = UUID.randomUUID().toString()
            u.card.lastFour = (1..4).joinToString("") { Random.nextInt(10).toString() }
            u.card.activationCode = (1..6).joinToString("") { Random.nextInt(10).toString() }
            u.card.pinHash = null
            u.card.active = false
            u.card.expiry = LocalDate.now().plusYears(3)
            u.cardState = "PENDING_ACTIVATION"
            println("stand-in server: card mailer for ${u.e164}: card ending ${u.card.lastFour}, activation code ${u.card.activationCode}")
        }

        private fun hash(cardId: String, pin: String) =
            MessageDigest.getInstance("SHA-256").digest("$cardId:$pin".toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
