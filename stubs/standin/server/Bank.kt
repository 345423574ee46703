// Stand-in for the app's backend (not to be had): the bank's state, kept in memory. Settings, users
// with their accounts and ledgers, and token sessions; StandInServer answers the app's API from it.
package standin.server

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
        val limits = mutableMapOf(
            "LIMITED_ACCESS" to listOf(Limit("Daily spending", ChronoUnit.DAYS, 3_000 * E5), Limit("Monthly spending", ChronoUnit.MONTHS, 10_000 * E5)),
            "FULL_ACCESS" to listOf(Limit("Daily spending", ChronoUnit.DAYS, 30_000 * E5), Limit("Monthly spending", ChronoUnit.MONTHS, 200_000 * E5)),
        )
    }

    class Entry(val amountE5: Long, val description: String, val at: Instant = Instant.now())

    class User(val id: String, val countryCode: String, val phone: String, var firstName: String, var lastName: String, var username: String, val accountNumber: String) {
        val accountId: String = UUID.randomUUID().toString()
        var kycState = "PENDING_DOCUMENTS"
        var cardState = "PENDING_ORDER"
        var accountState = "CLEAR"
        var accountLimits = "LIMITED_ACCESS"
        var cardLocked = false
        var usernameUpdatable = true
        var referralCode = username.uppercase()
        var referralState = "UNSPECIFIED"
        val ledger = mutableListOf<Entry>()
        val balanceE5 get() = ledger.sumOf { it.amountE5 }
    }

    class Session(val user: User, val clientId: String) {
        var accessToken = token()
        var refreshToken = token()
        var accessExpired = false
    }

    val settings = Settings()
    val users = mutableListOf<User>()
    val sessions = mutableListOf<Session>()
    val zone: ZoneId = ZoneId.of("Africa/Cairo")

    fun addUser(phone: String, firstName: String, lastName: String, username: String, countryCode: String = "20") =
        User(UUID.randomUUID().toString(), countryCode, phone, firstName, lastName, username, "%016d".format(1_000_200_000_000_000L + users.size))
            .also { users += it }

    fun issueTokens(user: User, clientId: String) = Session(user, clientId).also { sessions += it }

    /** Test set-up until sign-up comes: a registered user with a client and its tokens. */
    fun registerUser(phone: String, firstName: String, lastName: String, username: String) =
        issueTokens(addUser(phone, firstName, lastName, username), UUID.randomUUID().toString())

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

private fun token() = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")
