// Stand-in for the app's backend (not to be had): rewards and referrals. The bank's reward offers
// unlock by rules computed from each user's card spending (the debits of the ledger); one reward is
// active at a time. Referrals are the friends who joined with a user's code, redeemed once the friend
// has spent.
package standin.server

import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import standin.server.StandInServer.Companion.money
import standin.server.StandInServer.Fail

class Rewards(private val bank: Bank, private val auth: Auth) {
    /** A rule: at least [count] card payments, or at least [amountE5] spent; null is no rule. */
    class Rule(val count: Int? = null, val amountE5: Long? = null)

    class Offer(val id: String, val merchant: String, val short: String, val long: String, val color: String, val accent: String, val rule: Rule?, val days: Long = 30) {
        val expiresAt: Instant = Instant.now().plus(days, ChronoUnit.DAYS)
    }

    /** The back office's offers. */
    val offers = mutableListOf(
        Offer("coffee-10", "Bean Bar", "10% off your coffee", "10% off every coffee paid with your Aldefen card", "#FF6D4C41", "#FFFFFFFF", null),
        Offer("groceries-5", "Fresh Market", "5% back on groceries", "5% back on groceries after your third card payment", "#FF2E7D32", "#FFFFFFFF", Rule(count = 3)),
        Offer("travel-15", "SkyGo", "15% off flights", "15% off flights once you have spent EGP 1,000 with your card", "#FF1565C0", "#FFFFFFFF", Rule(amountE5 = 1_000 * E5)),
    )

    /** User id -> id of the reward they have switched on. */
    private val active = mutableMapOf<String, String>()

    private fun payments(user: Bank.User) = user.ledger.filter { it.amountE5 < 0 }

    private fun unlocked(user: Bank.User, rule: Rule?) = rule == null ||
        (rule.count?.let { payments(user).size >= it } ?: true) && (rule.amountE5?.let { -payments(user).sumOf(Bank.Entry::amountE5) >= it } ?: true)

    private fun state(user: Bank.User, offer: Offer) = when {
        active[user.id] == offer.id -> "ACTIVE"
        unlocked(user, offer.rule) -> "UNLOCKED"
        else -> "LOCKED"
    }

    fun state(user: Bank.User, id: String) = state(user, offer(id))

    private fun reward(user: Bank.User, o: Offer): JsonObject = buildJsonObject {
        put("id", o.id)
        put("state", state(user, o))
        put("merchant_name", o.merchant)
        put("short_description", o.short)
        put("long_description", o.long)
        put("logo_url", "")
        put("background_color", o.color)
        put("accent_color", o.accent)
        put("expiry_date", o.expiresAt.truncatedTo(ChronoUnit.SECONDS).toString())
        putJsonArray("activation_rules") {
            o.rule?.count?.let { target ->
                val done = payments(user).size.coerceAtMost(target)
                addJsonObject {
                    put("type", "TRANSACTION_COUNT")
                    putJsonObject("transaction_count") { put("current_count", done); put("target_count", target) }
                    put("progress_statement", "$done of $target card payments")
                }
            }
            o.rule?.amountE5?.let { target ->
                val spent = (-payments(user).sumOf(Bank.Entry::amountE5)).coerceAtMost(target)
                addJsonObject {
                    put("type", "TRANSACTION_AMOUNT")
                    putJsonObject("transaction_amount") { put("current_amount", money(spent)); put("target_amount", money(target)) }
                    put("progress_statement", "$CURRENCY ${spent / E5} of $CURRENCY ${target / E5} spent")
                }
            }
        }
    }

    private fun offer(id: String) = offers.find { it.id == id } ?: throw Fail(404, "This reward does not exist")

    /** GET rewards: the offers not yet expired, with the active one also on its own. */
    fun rewards(user: Bank.User) = buildJsonObject {
        val live = offers.filter { it.expiresAt.isAfter(Instant.now()) }
        live.find { active[user.id] == it.id }?.let { put("active_reward", reward(user, it)) }
        putJsonArray("rewards") { live.forEach { add(reward(user, it)) } }
    }

    /** GET rewards/active */
    fun activeReward(user: Bank.User) = buildJsonObject {
        active[user.id]?.let { put("current_active_reward", reward(user, offer(it))) }
    }

    /** POST rewards/activate: an unlocked reward becomes the active one, replacing any other. */
    fun activate(user: Bank.User, id: String): JsonElement {
        val o = offer(id)
        when (state(user, o)) {
            "ACTIVE" -> throw Fail(409, "This reward is already active")
            "LOCKED" -> throw Fail(400, "This reward can't be activated yet")
        }
        active[user.id] = o.id
        return buildJsonObject {}
    }

    /** POST rewards/deactivate: only the active reward can be switched off. */
    fun deactivate(user: Bank.User, id: String): JsonElement {
        if (active[user.id] != offer(id).id) throw Fail(400, "This reward is not active")
        active.remove(user.id)
        return buildJsonObject {}
    }

    /** GET referrals: the friends who joined with the user's code. */
    fun referrals(user: Bank.User) = buildJsonObject {
        putJsonArray("referrals") {
            bank.users.filter { it.referredBy == user }.forEach { f ->
                addJsonObject {
                    put("id", f.id)
                    put("state", if (payments(f).isEmpty()) "PENDING" else "REDEEMED")
                    putJsonObject("reward") { put("monetary", money(bank.settings.referralRewardE5)) }
                    putJsonObject("referent") { put("first_name", f.firstName); put("last_name", f.lastName); put("username", f.username) }
                }
            }
        }
    }

    /** POST referrals: a friend's code applied after sign-up, once. */
    fun addReferral(user: Bank.User, code: String): JsonElement {
        auth.referrerCode(user, code)
        return buildJsonObject { putJsonObject("referral") { put("state", user.referralState) } }
    }
}
