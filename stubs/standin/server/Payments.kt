// Stand-in for the app's backend (not to be had): P2P payments between the Bank's users. Transfers
// move money between ledgers (through Home's transfers, so the feed shows them), money to a number
// that is no user is held for it, money requests are kept with their states; peers are found by
// username. StandInServer routes the calls here.
package standin.server

import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class Payments(private val bank: Bank, private val home: Home) {

    /** A P2P refusal, answered as P2PResponseError: `{details: [{reason, user_message}]}`. */
    class Refusal(val status: Int, reason: String, message: String) : Exception(message) {
        val body = buildJsonObject { putJsonArray("details") { addJsonObject { put("reason", reason); put("user_message", message) } } }
    }

    /** Money sent to a number that is no user, held until its expiry. */
    class Held(val from: Bank.User, val mobile: String, val amountE5: Long) {
        val id: String = UUID.randomUUID().toString()
        val at: Instant = Instant.now()
    }

    val held = mutableListOf<Held>()
    val reminded = mutableSetOf<String>()
    private val idempotencyKeys = mutableSetOf<String>()

    private class Destination(val amountE5: Long, val user: Bank.User?, val mobile: String?)

    fun send(u: Bank.User, body: JsonObject): JsonElement {
        if (!idempotencyKeys.add(key(body))) return JsonObject(emptyMap())
        checkPasscode(u, body)
        val destinations = (body["destinations"]?.jsonArray ?: throw StandInServer.Fail(400, "destinations is missing")).map { d ->
            val o = d.jsonObject
            val amount = amountE5(o["amount"])
            val userId = o["user_id"]?.jsonPrimitive?.contentOrNull
            val mobile = o["mobile_number"]?.jsonPrimitive?.contentOrNull
            val peer = if (userId != null) bank.users.find { it.id == userId } ?: throw StandInServer.Fail(404, "No such user")
                else bank.userByPhone(toE164("20", mobile ?: throw StandInServer.Fail(400, "user_id or mobile_number is missing")) ?: mobile)
            Destination(amount, peer, mobile)
        }
        checkPayable(u, destinations.sumOf { it.amountE5 }, destinations.map { it.amountE5 })
        destinations.forEach { d -> d.user?.takeIf { it.accountState != "CLEAR" }?.let { throw Refusal(422, "INACTIVE_PEER_ACCOUNT", "${it.firstName}'s account is inactive") } }
        val note = body["note"]?.jsonPrimitive?.contentOrNull
        destinations.forEach { d ->
            if (d.user != null) home.transfer(u, d.user, d.amountE5, note)
            else held += Held(u, d.mobile!!, d.amountE5).also { bank.post(u, -d.amountE5, "To ${d.mobile}") }
        }
        return JsonObject(emptyMap())
    }

    fun createRequests(u: Bank.User, body: JsonObject): JsonElement {
        if (!idempotencyKeys.add(key(body))) return buildJsonObject { put("hours_to_expiry", EXPIRY_HOURS.toString()) }
        val note = body["note"]?.jsonPrimitive?.contentOrNull
        val requestees = (body["requestees"]?.jsonArray ?: throw StandInServer.Fail(400, "requestees is missing")).map { r ->
            val id = r.jsonObject["requestee_id"]?.jsonPrimitive?.contentOrNull
            (bank.users.find { it.id == id && it != u } ?: throw StandInServer.Fail(404, "Only Aldefen users can be asked for money")) to amountE5(r.jsonObject["amount"])
        }
        requestees.forEach { (payer, amount) -> checkAmount(amount) ; home.request(u, payer, amount, note) }
        return buildJsonObject { put("hours_to_expiry", EXPIRY_HOURS.toString()) }
    }

    fun list(u: Bank.User, state: String) = buildJsonObject {
        putJsonArray("transfers") {
            if (state == "ON_HOLD") held.filter { it.from == u && daysLeft(it) > 0 }.forEach { h ->
                addJsonObject {
                    put("id", h.id)
                    put("amount", StandInServer.money(h.amountE5))
                    putJsonObject("peer") { put("mobile_number", h.mobile); put("user_type", "ANONYMOUS_USER") }
                    put("days_to_expiry", daysLeft(h))
                }
            }
        }
    }

    fun peerByUsername(u: Bank.User, username: String): JsonElement =
        bank.users.find { it.username.equals(username.removePrefix("@"), ignoreCase = true) && it != u }
            ?.let { buildJsonObject { put("peer", home.peer(it)) } }
            ?: throw StandInServer.Fail(404, "No user with the username $username")

    fun request(u: Bank.User, id: String): JsonElement {
        val r = find(id)
        if (u != r.requester && u != r.payer) throw StandInServer.Fail(404, "No such request")
        return JsonObject(home.request(r, u) + ("can_send_reminder" to JsonPrimitive(r.state == "REQUESTED" && u == r.requester && r.id !in reminded)))
    }

    /** The payer pays: the money moves as a transfer and the request is COMPLETED. */
    fun accept(u: Bank.User, body: JsonObject): JsonElement {
        val r = pending(body, u == requestOf(body).payer)
        checkPasscode(u, body)
        checkPayable(u, r.amountE5, listOf(r.amountE5))
        if (r.requester.accountState != "CLEAR") throw Refusal(422, "INACTIVE_PEER_ACCOUNT", "${r.requester.firstName}'s account is inactive")
        home.transfer(u, r.requester, r.amountE5, r.note)
        r.state = "COMPLETED"
        return JsonObject(emptyMap())
    }

    fun decline(u: Bank.User, body: JsonObject) = pending(body, u == requestOf(body).payer).let { it.state = "REJECTED"; JsonObject(emptyMap()) }

    fun cancel(u: Bank.User, body: JsonObject) = pending(body, u == requestOf(body).requester).let { it.state = "CANCELLED"; JsonObject(emptyMap()) }

    /** One reminder per request. */
    fun remind(u: Bank.User, body: JsonObject) = pending(body, u == requestOf(body).requester).let {
        if (!reminded.add(it.id)) throw StandInServer.Fail(409, "A reminder was already sent")
        println("stand-in server: reminder to ${it.payer.e164} for request ${it.id}")
        JsonObject(emptyMap())
    }

    private fun requestOf(body: JsonObject) = find(body["request_p2p_transfer_id"]?.jsonPrimitive?.contentOrNull ?: throw StandInServer.Fail(400, "request_p2p_transfer_id is missing"))

    private fun pending(body: JsonObject, allowed: Boolean): Home.Request {
        val r = requestOf(body)
        if (!allowed) throw StandInServer.Fail(403, "This request is not yours to change")
        if (r.state != "REQUESTED") throw StandInServer.Fail(409, "This request is no longer pending")
        return r
    }

    private fun find(id: String) = home.requests.find { it.id == id } ?: throw StandInServer.Fail(404, "No such request")

    private fun key(body: JsonObject) = body["idempotency_key"]?.jsonPrimitive?.contentOrNull ?: throw StandInServer.Fail(400, "idempotency_key is missing")

    private fun checkPasscode(u: Bank.User, body: JsonObject) {
        val passcode = body["passcode"]?.takeIf { it != JsonNull }?.jsonPrimitive?.content ?: return
        if (passcode != u.passcode) throw Refusal(400, "REASON_UNSPECIFIED", "Wrong passcode")
    }

    private fun checkAmount(amountE5: Long) {
        val s = bank.settings
        if (amountE5 < s.p2pMinE5 || amountE5 > s.p2pMaxE5) throw Refusal(422, "LIMIT_EXCEEDED", "Each amount must be between ${s.p2pMinE5 / E5} and ${s.p2pMaxE5 / E5} $CURRENCY")
    }

    /** The sender's account is active, each amount within the P2P limits, the total within balance and spending limits. */
    private fun checkPayable(u: Bank.User, totalE5: Long, amountsE5: List<Long>) {
        if (u.accountState != "CLEAR") throw Refusal(422, "INACTIVE_ACCOUNT", "Your account is inactive")
        amountsE5.forEach(::checkAmount)
        if (totalE5 > u.balanceE5) throw Refusal(422, "INSUFFICIENT_BALANCE", "You don't have enough balance")
        bank.settings.limits[u.accountLimits].orEmpty().forEach { l ->
            if (bank.spentE5(u, l.period) + totalE5 > l.limitE5) throw Refusal(422, "LIMIT_EXCEEDED", "${l.title} limit reached")
        }
    }

    private fun amountE5(amount: JsonElement?) =
        amount?.jsonObject?.get("amount_e5")?.jsonPrimitive?.content?.toBigDecimalOrNull()?.toLong()?.takeIf { it > 0 } ?: throw StandInServer.Fail(400, "amount is missing")

    private fun daysLeft(h: Held) = HOLD_DAYS - Duration.between(h.at, Instant.now()).toDays().toInt()

    companion object {
        const val EXPIRY_HOURS = 72
        const val HOLD_DAYS = 7
    }
}
