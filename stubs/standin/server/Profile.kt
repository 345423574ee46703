package standin.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import standin.server.StandInServer.Call
import standin.server.StandInServer.Fail
import java.util.UUID

/**
 * The profile routes: name, username, home address, picture (an upload target on this server, then
 * a commit), avatars, passcode change against the current passcode, and the fees of the user's
 * account level. Per-user state lives in [Bank.User], pictures in this class's map; the address and
 * the card holder name are the ones [Cards] keeps (one address for the profile and the card).
 */
class Profile(private val bank: Bank, private val cards: Cards, private val baseUrl: () -> String) {

    private val pictures = mutableMapOf<String, String>()
    /** Upload targets handed out, file id to user id. */
    private val targets = mutableMapOf<String, String>()
    /** File ids whose picture reached its upload target ([Pictures]). */
    val uploaded = mutableSetOf<String>()
    fun isTarget(id: String) = id in targets
    /** Passcode-change sessions: session id to user id, once the current passcode was checked. */
    private val passcodeSessions = mutableMapOf<String, String>()

    fun profileJson(u: Bank.User) = buildJsonObject {
        put("id", u.id)
        put("first_name", u.firstName)
        put("last_name", u.lastName)
        put("username", u.username)
        pictures[u.id]?.let { put("image_url", it) }
        putJsonObject("mobile") { put("country_code", u.countryCode); put("phone_number", u.phone) }
        putJsonObject("billing") { cards.addresses[u.id]?.let { put("address", cards.address(it)) } }
        put("username_updateable", u.usernameUpdatable)
        cards.holderNames[u.id]?.let { put("card_holder_name", it) }
    }

    /** The answer of the calls that change the profile (here and in [Cards]): the profile as it is now. */
    fun profile(u: Bank.User) = buildJsonObject { put("profile", profileJson(u)) }

    fun updateName(call: Call): JsonElement {
        val first = call.str("first_name").trim()
        val last = call.str("last_name").trim()
        if (first.isEmpty() || last.isEmpty()) throw Fail(400, "Enter your first and last name")
        call.user.firstName = first
        call.user.lastName = last
        return profile(call.user)
    }

    fun updateUsername(call: Call): JsonElement {
        val username = call.str("username")
        if (!call.user.usernameUpdatable) throw Fail(409, "Your username can no longer be changed")
        if (!USERNAME.matches(username)) throw Fail(400, "A username is 3 to 16 lowercase letters and digits, starting with a letter", "USERNAME")
        if (bank.users.any { it !== call.user && it.username.equals(username, ignoreCase = true) }) throw Fail(409, "This username is taken", "USERNAME")
        call.user.username = username
        return profile(call.user)
    }

    fun updateAddress(call: Call): JsonElement {
        val a = call.body["address"]?.jsonObject ?: throw Fail(400, "address is missing")
        fun str(o: JsonObject, k: String) = o[k]?.jsonPrimitive?.content ?: throw Fail(400, "$k is missing")
        val cityId = a["city"]?.jsonObject?.get("id")?.jsonPrimitive?.int ?: throw Fail(400, "city is missing")
        val areaId = a["area"]?.jsonObject?.get("id")?.jsonPrimitive?.int ?: throw Fail(400, "area is missing")
        val country = str(a, "country")
        val city = cards.countries[country]?.find { it.id == cityId } ?: throw Fail(404, "No such city", "CITY")
        val area = city.areas.find { it.id == areaId } ?: throw Fail(404, "No such area", "AREA")
        val full = str(a, "full_address").trim()
        if (full.isEmpty()) throw Fail(400, "Enter your street", "ADDRESS")
        cards.addresses[call.user.id] = Cards.Address(country, city, area, full, str(a, "building_number"))
        return profile(call.user)
    }

    fun avatars(): JsonElement = buildJsonObject {
        putJsonArray("avatars") {
            AVATARS.forEach { id -> addJsonObject { put("file_id", id); put("url", "${baseUrl()}avatars/$id.png") } }
        }
    }

    fun pictureTarget(call: Call): JsonElement {
        val id = UUID.randomUUID().toString()
        targets[id] = call.user.id
        return buildJsonObject { put("file_id", id); put("file_url", "${baseUrl()}uploads/$id") }
    }

    fun commitPicture(call: Call): JsonElement {
        val id = call.str("file_id")
        val isAvatar = call.body["is_avatar"]?.jsonPrimitive?.content == "true"
        pictures[call.user.id] = if (isAvatar) {
            if (id !in AVATARS) throw Fail(404, "No such avatar")
            "${baseUrl()}avatars/$id.png"
        } else {
            if (targets[id] != call.user.id) throw Fail(404, "No such picture")
            if (id !in uploaded) throw Fail(409, "The picture was not uploaded")
            "${baseUrl()}uploads/$id"
        }
        return profile(call.user)
    }

    fun deletePicture(call: Call): JsonElement {
        pictures.remove(call.user.id)
        return profile(call.user)
    }

    /** Checks the current passcode; a session for the new one follows. */
    fun initiatePasscodeChange(call: Call): JsonElement {
        call.body["device"]?.jsonObject ?: throw Fail(400, "device is missing")
        if (call.str("passcode") != call.user.passcode) throw Fail(400, "The passcode is not correct")
        val id = UUID.randomUUID().toString()
        passcodeSessions[id] = call.user.id
        return buildJsonObject { put("auth_session_id", id) }
    }

    fun confirmPasscodeChange(call: Call): JsonElement {
        val id = call.str("auth_session_id")
        if (passcodeSessions[id] != call.user.id) throw Fail(409, "Your session has expired", failSession = true)
        val passcode = call.str("new_passcode")
        if (!Regex("\\d{6}").matches(passcode)) throw Fail(400, "A passcode is 6 digits")
        if (passcode == call.user.passcode) throw Fail(400, "Choose a passcode different from the current one")
        passcodeSessions.remove(id)
        call.user.passcode = passcode
        return buildJsonObject { }
    }

    /** A mobile-number change: the passcode was checked; the new number and its code follow. */
    class PhoneChange(val userId: String) { var e164: String? = null; var countryCode = ""; var phone = "" }

    private val phoneChanges = mutableMapOf<String, PhoneChange>()

    fun initiateMobileNumberChange(call: Call): JsonElement {
        call.body["device"]?.jsonObject ?: throw Fail(400, "device is missing")
        if (call.str("passcode") != call.user.passcode) throw Fail(400, "The passcode is not correct")
        val id = UUID.randomUUID().toString()
        phoneChanges[id] = PhoneChange(call.user.id)
        return buildJsonObject { put("auth_session_id", id) }
    }

    /** The new number gets a code by SMS (printed). */
    fun newMobileNumber(call: Call): JsonElement {
        val change = phoneChange(call)
        val mobile = call.body["mobile"]?.jsonObject ?: throw Fail(400, "mobile is missing")
        val code = mobile["country_code"]?.jsonPrimitive?.content ?: throw Fail(400, "country_code is missing")
        val number = mobile["phone_number"]?.jsonPrimitive?.content ?: throw Fail(400, "phone_number is missing")
        val e164 = toE164(code, number) ?: throw Fail(400, "This mobile number is not valid", "PHONE_NUMBER")
        if (bank.userByPhone(e164) != null) throw Fail(409, "This mobile number is already registered", "PHONE_NUMBER")
        change.e164 = e164
        change.countryCode = code.filter(Char::isDigit)
        change.phone = e164.removePrefix("+" + change.countryCode)
        bank.sendOtp(e164)
        return buildJsonObject { }
    }

    fun confirmMobileNumber(call: Call): JsonElement {
        val change = phoneChange(call)
        val e164 = change.e164 ?: throw Fail(409, "Enter your new mobile number first")
        if (call.str("otp") != bank.lastOtp(e164)) throw Fail(400, "The code is not correct")
        phoneChanges.remove(call.str("auth_session_id"))
        call.user.countryCode = change.countryCode
        call.user.phone = change.phone
        return buildJsonObject { }
    }

    private fun phoneChange(call: Call) = phoneChanges[call.str("auth_session_id")]?.takeIf { it.userId == call.user.id }
        ?: throw Fail(409, "Your session has expired", failSession = true)

    /** The support chat's token for the user's chat id: a JWT signed with the bank's chat secret, for an hour. */
    fun freshchatAuth(call: Call): JsonElement {
        val uuid = call.body["uuid"]?.jsonPrimitive?.content ?: throw Fail(400, "uuid is missing")
        val enc = java.util.Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val exp = java.time.Instant.now().epochSecond + 3600
        val claims = enc.encodeToString("""{"reference_id":"${call.user.id}","freshchat_uuid":"$uuid","exp":$exp}""".toByteArray())
        val mac = javax.crypto.Mac.getInstance("HmacSHA256").apply { init(javax.crypto.spec.SecretKeySpec(CHAT_SECRET, "HmacSHA256")) }
        val signature = enc.encodeToString(mac.doFinal("$header.$claims".toByteArray()))
        return buildJsonObject { put("jwt", "$header.$claims.$signature") }
    }

    fun fees(u: Bank.User): JsonElement = buildJsonObject {
        putJsonArray("fees_sections") {
            FEES.forEach { (title, fees) ->
                addJsonObject {
                    put("section_title", title)
                    putJsonArray("section_fees") {
                        fees.forEach { (name, value) ->
                            addJsonObject {
                                put("title", name)
                                put("value", if (u.accountLimits == "FULL_ACCESS" && name == "ATM withdrawal") "Free" else value)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val CHAT_SECRET = UUID.randomUUID().toString().toByteArray()
        private val USERNAME = Regex("^[a-z][a-z0-9]{2,15}$")
        val AVATARS = listOf("avatar-1", "avatar-2", "avatar-3")
        private val FEES = listOf(
            "Card" to listOf("Card issuance" to "EGP 0", "ATM withdrawal" to "EGP 5", "Card replacement" to "EGP 50"),
            "Transfers" to listOf("Transfer to an Aldefen user" to "Free", "Instapay transfer" to "0.1%"),
        )
    }
}
