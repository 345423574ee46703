// Stand-in for the app's backend (not to be had): getting in and staying in. Sign-up sessions with
// their SMS code and passcode, the login questions, OAuth client registration and the code exchange
// (PKCE), unlock, logout, referrer codes, the card wait-list and golden tickets, from the Bank's
// state. Signatures and assertions must be present but are not verified.
package standin.server

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import standin.server.StandInServer.Call
import standin.server.StandInServer.Fail

class Auth(private val bank: Bank) {

    /**
     * A new number signs up; a known one logs in (SMS code, then passcode) or, having lost the
     * number, proves it is the owner (passcode, new number, SMS code to the new number).
     */
    fun createSession(call: Call): JsonElement {
        val mobile = call.body.obj("mobile")
        val device = call.body.obj("device")
        device.text("attestation_token")
        // A new device sends its keys, a known one its id and an assertion.
        val deviceId = device.opt("id")?.also { device.text("assertion") }
            ?: UUID.randomUUID().toString().also { keys(device.obj("jwks")) }
        val e164 = toE164(mobile.text("country_code"), mobile.text("phone_number"))
            ?: throw Fail(400, "Enter a valid mobile number", "PHONE_NUMBER")
        val user = bank.userByPhone(e164)
        val lost = (call.body["lost_mobile_number_access"] as? JsonPrimitive)?.booleanOrNull == true
        val type = when {
            user == null && lost -> throw Fail(404, "No account uses this mobile number", "PHONE_NUMBER")
            user == null -> "SIGN_UP"
            lost -> "LOST_MOBILE_NUMBER_ACCESS"
            else -> "LOGIN"
        }
        val s = Bank.AuthSession(type, e164, call.str("code_challenge"), deviceId, user).also { bank.authSessions += it }
        when (type) {
            "LOGIN" -> s.pending += listOf("SMS_OTP", "PASSCODE")
            "LOST_MOBILE_NUMBER_ACCESS" -> s.pending += listOf("PASSCODE", "NEW_MOBILE", "SMS_OTP")
        }
        return buildJsonObject {
            put("auth_session_id", s.id)
            put("device_id", deviceId)
            put("session_type", type)
            if (s.pending.isNotEmpty()) put("question", ask(s))
        }
    }

    /** Sign-up: the passcode is kept for the account, and the SMS code goes out. */
    fun createPasscode(call: Call): JsonElement {
        val s = session(call, "SIGN_UP")
        s.passcode = passcode(call.str("passcode"))
        s.otp = bank.sendOtp(s.otpTo)
        return buildJsonObject { put("resend_after_seconds", bank.settings.otpResendSeconds) }
    }

    fun verifyOtp(call: Call): JsonElement {
        val s = session(call, "SIGN_UP")
        if (s.otp == null) throw Fail(409, "Ask for a code first")
        if (call.str("otp") != s.otp) wrong(s, "The code you entered is wrong")
        s.otpVerified = true
        return OK
    }

    fun resendOtp(call: Call): JsonElement {
        val s = session(call)
        if (s.otp == null) throw Fail(409, "No code was sent in this session")
        s.otp = bank.sendOtp(s.otpTo)
        return OK
    }

    fun validateUserInfo(call: Call): JsonElement {
        session(call, "SIGN_UP")
        checkNames(call.str("first_name"), call.str("last_name"))
        return OK
    }

    fun validateUsername(call: Call): JsonElement {
        session(call, "SIGN_UP")
        checkUsername(call.str("username"))
        return OK
    }

    /** Creates the user once the number is verified and the passcode set; a valid referral code is applied, else one is pending. */
    fun commit(call: Call): JsonElement {
        val s = session(call, "SIGN_UP")
        val passcode = s.passcode ?: throw Fail(409, "Create your passcode first")
        if (!s.otpVerified) throw Fail(409, "Verify your mobile number first")
        if (bank.userByPhone(s.e164) != null) throw Fail(409, "This mobile number is already registered")
        val info = call.body.obj("user_info")
        val (first, last, username) = listOf("first_name", "last_name", "username").map { info.text(it).trim() }
        checkNames(first, last)
        checkUsername(username)
        val (countryCode, national) = PhoneNumberUtil.getInstance().let { u -> u.parse(s.e164, null).let { "${it.countryCode}" to u.getNationalSignificantNumber(it) } }
        val user = bank.addUser(national, first, last, username, countryCode)
        user.passcode = passcode
        // A sign-up without a (known) referrer code may enter one later.
        user.referredBy = call.body.opt("referral_code")?.let(::referrer)
        user.referralState = if (user.referredBy != null) "APPLIED" else "PENDING"
        s.user = user
        return grant(s)
    }

    /** Answers the question asked first; the next one, or the authorization once none is left. */
    fun answer(call: Call): JsonElement {
        val s = session(call)
        val user = s.user ?: throw Fail(409, "This session asks no questions", failSession = true)
        val type = s.pending.firstOrNull() ?: throw Fail(409, "All questions are answered", failSession = true)
        val answer = call.body.obj("answer")
        // The field of the question's type.
        fun value(key: String) = answer.opt(key) ?: throw Fail(400, "Answer the question asked")
        when (type) {
            "SMS_OTP" -> if (value("otp") != s.otp) wrong(s, "The code you entered is wrong") else if (s.otpTo != user.e164) {
                PhoneNumberUtil.getInstance().parse(s.otpTo, null).let {
                    user.countryCode = "${it.countryCode}"
                    user.phone = PhoneNumberUtil.getInstance().getNationalSignificantNumber(it)
                }
            }
            "PASSCODE" -> if (value("passcode") != user.passcode) wrong(s, "Wrong passcode")
            "NEW_PASSCODE" -> user.passcode = passcode(value("new_passcode"))
            "CHALLENGE" -> if (!value("challenge_input").trim().equals(user.username, ignoreCase = true)) wrong(s, "That is not the username of this account")
            "NEW_MOBILE" -> {
                val mobile = answer.obj("mobile")
                val e164 = toE164(mobile.text("country_code"), mobile.text("phone_number")) ?: throw Fail(400, "Enter a valid mobile number")
                if (bank.userByPhone(e164) != null) throw Fail(409, "This mobile number is already registered")
                s.otpTo = e164
            }
        }
        s.pending.removeFirst()
        return buildJsonObject { if (s.pending.isEmpty()) put("tokens", grant(s)) else put("question", ask(s)) }
    }

    /** In place of the passcode question: the account's username, then a new passcode. */
    fun forgotPasscode(call: Call): JsonElement {
        val s = session(call)
        if (s.pending.firstOrNull() != "PASSCODE") throw Fail(409, "No passcode is asked here")
        s.pending.removeFirst()
        s.pending.addAll(0, listOf("CHALLENGE", "NEW_PASSCODE"))
        return buildJsonObject { put("question", ask(s)) }
    }

    fun registerClient(call: Call): JsonElement {
        val s = bank.authSessions.find { it.registrationToken != null && it.registrationToken == call.str("registration_token") }
            ?: throw Fail(400, "The registration token is not valid")
        keys(call.body.obj("jwks"))
        val clientId = UUID.randomUUID().toString().also { s.clientId = it }
        return buildJsonObject { put("client_id", clientId) }
    }

    /** grant_type AUTHORIZATION_CODE: PKCE, the lowercase hex SHA-256 of the verifier as sent is the session's challenge. */
    fun exchange(clientId: String, code: String, codeVerifier: String): Bank.Session {
        val s = bank.authSessions.find { it.authorizationCode != null && it.authorizationCode == code && it.clientId == clientId }
            ?: throw Fail(400, "The authorization code is not valid")
        val hash = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray()).joinToString("") { "%02x".format(it) }
        if (hash != s.codeChallenge) throw Fail(400, "The code verifier does not match the code challenge")
        bank.authSessions -= s
        return bank.issueTokens(s.user!!, clientId)
    }

    fun logout(call: Call): JsonElement {
        call.str("client_assertion")
        if (!bank.logout(call.str("client_id"))) throw Fail(400, "This client is not logged in")
        return OK
    }

    /** The lock screen: the passcode of the bearer's user. The app counts failures on this very message. */
    fun unlock(call: Call): JsonElement {
        call.str("signature")
        if (call.str("passcode") != call.user.passcode) throw Fail(400, "Wrong passcode")
        return OK
    }

    /** GET migrations/passcode: a 4-digit passcode is to be moved to 6 digits. */
    fun passcodeClass(call: Call): JsonElement = passcodeStep(call.user)

    fun referrerCode(user: Bank.User, code: String): JsonElement {
        val by = referrer(code) ?: throw Fail(404, "This referral code is not valid")
        if (by == user) throw Fail(400, "You can't use your own referral code")
        if (user.referredBy != null) throw Fail(409, "You have already used a referral code")
        user.referredBy = by
        user.referralState = "APPLIED"
        return OK
    }

    /**
     * The card wait-list: WAITLISTED users in sign-up order, each moved up queueMoveUp places
     * (rounded_step) for every friend who joined with their code.
     */
    fun queue(user: Bank.User): JsonElement {
        val line = bank.users.withIndex().filter { it.value.cardState == "WAITLISTED" }
            .sortedBy { (i, u) -> i - bank.settings.queueMoveUp * bank.users.count { it.referredBy == u } }
            .map { it.value }
        val at = line.indexOf(user).takeIf { it >= 0 } ?: throw Fail(409, "You are not on the wait-list")
        return buildJsonObject {
            put("ahead", at)
            put("behind", line.size - at - 1)
            put("rounded_step", bank.settings.queueMoveUp)
        }
    }

    /**
     * A pending golden ticket takes a contact off the wait-list (an approved card is then made), or lets them
     * skip it when they order their card.
     */
    fun goldenTicket(user: Bank.User, phone: String): JsonElement {
        val ticket = user.goldenTicket?.takeIf { it.state == "PENDING" && it.expiresAt.isAfter(Instant.now()) }
            ?: throw Fail(409, "You have no golden ticket to give")
        val e164 = toE164(user.countryCode, phone) ?: throw Fail(400, "This phone number is not valid")
        if (e164 == user.e164) throw Fail(400, "Give your golden ticket to a friend")
        val friend = bank.userByPhone(e164)
        when {
            friend != null && friend.cardState == "WAITLISTED" -> friend.cardState = if (friend.kycState == "APPROVED") "READY_FOR_PICKUP" else "PENDING_ORDER"
            friend == null || friend.kycState == "PENDING_DOCUMENTS" -> {}
            else -> throw Fail(409, "${friend.firstName} is not on the wait-list")
        }
        bank.invited += e164
        ticket.state = "REDEEMED"
        return OK
    }

    private fun session(call: Call, type: String? = null) =
        bank.authSessions.find { it.id == call.str("auth_session_id") && (type == null || it.type == type) }
            ?: throw Fail(404, "Your session has expired, please start again", failSession = true)

    /** A wrong answer; the MAX_FAILURES-th of a session ends it. */
    private fun wrong(s: Bank.AuthSession, message: String): Nothing {
        if (++s.failures < MAX_FAILURES) throw Fail(400, message)
        bank.authSessions -= s
        throw Fail(403, "Too many wrong answers, please start again", failSession = true)
    }

    private fun ask(s: Bank.AuthSession) = buildJsonObject {
        val type = s.pending.first()
        put("type", type)
        when (type) {
            "SMS_OTP" -> {
                s.otp = bank.sendOtp(s.otpTo)
                putJsonObject("sms_otp") { put("mobile_e164", s.otpTo); put("resend_after_seconds", bank.settings.otpResendSeconds) }
            }
            "PASSCODE" -> put("passcode", passcodeStep(s.user!!))
            "CHALLENGE" -> putJsonObject("challenge") {
                put("title", "Confirm it's you")
                put("description", "Enter the username of your account")
                putJsonObject("input") { put("title", "Username"); put("placeholder", "username"); put("numeric", false) }
            }
        }
    }

    /** AuthorizationResponse: registered with oauth2/register, exchanged at oauth2/token. */
    private fun grant(s: Bank.AuthSession) = buildJsonObject {
        put("registration_token", token().also { s.registrationToken = it })
        put("authorization_token", token().also { s.authorizationCode = it })
    }

    private fun passcodeStep(user: Bank.User) = buildJsonObject {
        put("class", if (user.passcode.length == 4) "LENGTH_FOUR" else "LENGTH_SIX")
        put("migration_disabled", bank.settings.passcodeMigrationDisabled)
    }

    private fun passcode(p: String) = p.takeIf { it.length in listOf(4, 6) && it.all(Char::isDigit) }
        ?: throw Fail(400, "A passcode is 4 or 6 digits")

    private fun checkNames(first: String, last: String) {
        val details = listOfNotNull(nameError(first, "FIRST_NAME", "first"), nameError(last, "LAST_NAME", "last"))
        if (details.isNotEmpty()) throw Fail(400, details)
    }

    private fun nameError(name: String, field: String, which: String) = when {
        name.isBlank() -> Fail.Detail("Enter your $which name", field)
        !NAME.matches(name.trim()) -> Fail.Detail("Your $which name can have up to 30 letters, spaces, hyphens and apostrophes", field)
        else -> null
    }

    private fun checkUsername(username: String) {
        if (!USERNAME.matches(username)) throw Fail(400, "A username is 3 to 16 lowercase letters and digits, starting with a letter", "USERNAME")
        if (bank.users.any { it.username.equals(username, ignoreCase = true) }) throw Fail(409, "This username is taken", "USERNAME")
    }

    private fun referrer(code: String) = bank.users.find { it.referralCode.equals(code.trim(), ignoreCase = true) }

    private fun keys(jwks: JsonObject) = (jwks["keys"] as? JsonArray)?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "jwks.keys is missing")

    private companion object {
        const val MAX_FAILURES = 5
        val OK = JsonObject(emptyMap())
        val NAME = Regex("\\p{L}[\\p{L} '-]{0,29}")
        val USERNAME = Regex("[a-z][a-z0-9]{2,15}")

        fun JsonObject.opt(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
        fun JsonObject.text(key: String) = opt(key) ?: throw Fail(400, "$key is missing")
        fun JsonObject.obj(key: String) = this[key] as? JsonObject ?: throw Fail(400, "$key is missing")
    }
}
