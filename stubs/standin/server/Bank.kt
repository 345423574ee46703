// Stand-in for the app's backend (not to be had): the bank's state, kept in memory. Settings, users
// with their accounts and ledgers, sign-up/login sessions, the SMS codes sent, and token sessions;
// StandInServer answers the app's API from it.
package standin.server

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID

/** Amounts are kept in e5 units, as on the wire: 1 EGP = 100,000. */
const val E5 = 100_000L
const val CURRENCY = "EGP"

class Bank {
    class Limit(val title: String, val period: ChronoUnit, val limitE5: Long)

    /** What the bank's back office sets: served by `config` and applied to the accounts. */
    class Settings {
        var minVersion = "1"
        var latestVersion = "68"
        var orderCardDisabled = false
        var showSecurityTips = true
        var enableCardControls = true
        var enableRewards = true
        var loginBiometricsDisabled = false
        var p2pBiometricsDisabled = false
        var anonymousP2p = false
        var instapay = true
        var p2pMinE5 = 1 * E5
        var p2pMaxE5 = 10_000 * E5
        var reactions = listOf("LIKE" to "\uD83D\uDC4D", "LOVE" to "\u2764\uFE0F", "LAUGH" to "\uD83D\uDE02", "FIRE" to "\uD83D\uDD25")
        var referralRewardE5 = 50 * E5
        var otpResendSeconds = 30
        /** Users who order their card join the card wait-list (card state WAITLISTED) unless a golden ticket invited them. */
        var waitlist = false
        /** Places in the wait-list a user moves up for each friend who joins with their code. */
        var queueMoveUp = 100
        var passcodeMigrationDisabled = false
        val limits = mutableMapOf(
            "LIMITED_ACCESS" to listOf(Limit("Daily spending", ChronoUnit.DAYS, 3_000 * E5), Limit("Monthly spending", ChronoUnit.MONTHS, 10_000 * E5)),
            "FULL_ACCESS" to listOf(Limit("Daily spending", ChronoUnit.DAYS, 30_000 * E5), Limit("Monthly spending", ChronoUnit.MONTHS, 200_000 * E5)),
        )
    }

    class Entry(val amountE5: Long, val description: String, val at: Instant = Instant.now())

    class User(val id: String, var countryCode: String, var phone: String, var firstName: String, var lastName: String, var username: String, val accountNumber: String) {
        val accountId: String = UUID.randomUUID().toString()
        var kycState = "PENDING_DOCUMENTS"
        var cardState = "PENDING_ORDER"
        var accountState = "CLEAR"
        var accountLimits = "LIMITED_ACCESS"
        var cardLocked = false
        var usernameUpdatable = true
        var referralCode = username.uppercase()
        var referralState = "UNSPECIFIED"
        var referredBy: User? = null
        var passcode = ""
        var goldenTicket: GoldenTicket? = null
        val e164 get() = toE164(countryCode, phone) ?: "+$countryCode$phone"
        val ledger = mutableListOf<Entry>()
        val balanceE5 get() = ledger.sumOf { it.amountE5 }
        // The card in hand: its activation code, PIN and controls (CardActivation.kt).
        val card = CardActivation.Card()
    }

    class GoldenTicket(val expiresAt: Instant) { var state = "PENDING" }

    /**
     * A sign-up or login in progress, from `sessions` until its authorization code is exchanged.
     * [pending] holds the login questions still to answer, first the one asked.
     */
    class AuthSession(val type: String, val e164: String, val codeChallenge: String, val deviceId: String, var user: User?) {
        val id: String = UUID.randomUUID().toString()
        var otpTo = e164
        var otp: String? = null
        var otpVerified = false
        var passcode: String? = null
        val pending = ArrayDeque<String>()
        var failures = 0
        var registrationToken: String? = null
        var authorizationCode: String? = null
        var clientId: String? = null
    }

    class Session(val user: User, val clientId: String) {
        var accessToken = token()
        var refreshToken = token()
        var accessExpired = false
    }

    val settings = Settings()
    val users = mutableListOf<User>()
    val sessions = mutableListOf<Session>()
    val authSessions = mutableListOf<AuthSession>()
    /** Numbers (E.164) a golden ticket let skip (or leave) the wait-list. */
    val invited = mutableSetOf<String>()
    private val otps = mutableMapOf<String, String>()
    val zone: ZoneId = ZoneId.of("Africa/Cairo")

    fun addUser(phone: String, firstName: String, lastName: String, username: String, countryCode: String = "20") =
        User(UUID.randomUUID().toString(), countryCode, phone, firstName, lastName, username, "%016d".format(1_000_200_000_000_000L + users.size))
            .also { users += it }

    fun userByPhone(e164: String) = users.find { it.e164 == e164 }

    /** The code last sent by SMS to [e164] ("+20..."). */
    fun lastOtp(e164: String) = otps[e164]

    fun sendOtp(e164: String) = "%06d".format(random.nextInt(1_000_000)).also {
        otps[e164] = it
        println("stand-in server: OTP for $e164 is $it")
    }

    /** A session's client logs out: its tokens stop working. False for an unknown client. */
    fun logout(clientId: String) = sessions.removeIf { it.clientId == clientId }

    fun issueTokens(user: User, clientId: String) = Session(user, clientId).also { sessions += it }

    /** Test set-up: a user as sign-up leaves one (with a passcode), with a client and its tokens. */
    fun registerUser(phone: String, firstName: String, lastName: String, username: String, passcode: String = "123456") =
        issueTokens(addUser(phone, firstName, lastName, username).also { it.passcode = passcode }, UUID.randomUUID().toString())

    fun sessionFor(accessToken: String) = sessions.find { it.accessToken == accessToken && !it.accessExpired }

    /** Rotates both tokens of the session the refresh token belongs to; the old ones stop working. */
    fun refresh(clientId: String, refreshToken: String) =
        sessions.find { it.refreshToken == refreshToken && it.clientId == clientId }?.apply {
            accessToken = token()
            this.refreshToken = token()
            accessExpired = false
        }

    fun expireAccessTokens() = sessions.forEach { it.accessExpired = true }

    fun post(user: User, amountE5: Long, description: String) = Entry(amountE5, description).also { user.ledger += it }

    fun spentE5(user: User, period: ChronoUnit): Long {
        val today = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.DAYS)
        val since = (if (period == ChronoUnit.MONTHS) today.withDayOfMonth(1) else today).toInstant()
        return -user.ledger.filter { it.amountE5 < 0 && !it.at.isBefore(since) }.sumOf { it.amountE5 }
    }
}

private val random = java.security.SecureRandom()

/** "+20 100 123 4567", "01001234567" with country code "20" ... as E.164, or null when not a valid number. */
fun toE164(countryCode: String, number: String): String? = runCatching {
    val util = PhoneNumberUtil.getInstance()
    util.parse(number, util.getRegionCodeForCountryCode(countryCode.filter(Char::isDigit).toInt()))
        .takeIf(util::isValidNumber)?.let { util.format(it, PhoneNumberUtil.PhoneNumberFormat.E164) }
}.getOrNull()

internal fun token() = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")
