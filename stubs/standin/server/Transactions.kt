// Stand-in for the app's backend (not to be had): a transaction's details, the user's note and
// category on it, reactions to transfers, splitting a purchase into requests, and spending by
// period, category, merchant and country, all computed from the Bank's ledgers as Home shows them.
// StandInServer routes the calls here.
package standin.server

import java.time.Instant
import java.time.YearMonth
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import kotlin.math.roundToInt

class Transactions(private val bank: Bank, private val home: Home) {

    /** Splits made, by transaction id: the requests they created. */
    val splits = mutableMapOf<String, List<Home.Request>>()

    private fun entry(u: Bank.User, id: String) = home.entry(u, id) ?: throw StandInServer.Fail(404, "No such transaction")

    fun transaction(u: Bank.User, id: String): JsonElement = home.transactionJson(u, entry(u, id))

    /** PATCH: a note and/or a category; an empty note removes it. */
    fun update(u: Bank.User, id: String, body: JsonObject): JsonElement {
        entry(u, id)
        val note = body["note"]?.jsonPrimitive?.contentOrNull
        val category = body["category"]?.jsonPrimitive?.contentOrNull
        if (note == null && category == null) throw StandInServer.Fail(400, "note or category is missing")
        note?.let { if (it.isBlank()) home.notes -= id else home.notes[id] = it.trim() }
        category?.let { home.categories[id] = it }
        return transaction(u, id)
    }

    /** Only the receiver of a transfer reacts to it, with one of the reactions the config offers. */
    fun react(u: Bank.User, transferId: String, reactionId: String): JsonElement {
        val transfer = receivedTransfer(u, transferId)
        home.reactions[transfer.id] = bank.settings.reactions.find { it.first == reactionId }?.second
            ?: throw StandInServer.Fail(400, "Unknown reaction $reactionId")
        return JsonObject(emptyMap())
    }

    fun removeReaction(u: Bank.User, transferId: String): JsonElement {
        home.reactions -= receivedTransfer(u, transferId).id
        return JsonObject(emptyMap())
    }

    private fun receivedTransfer(u: Bank.User, transferId: String) =
        home.transfers.find { it.id == transferId && it.to == u } ?: throw StandInServer.Fail(404, "No such transfer received")

    /**
     * Asks each requestee for their amount of a purchase: together the amounts may not exceed it,
     * and a transaction is split once (a repeated idempotency key answers as the first time).
     */
    fun split(u: Bank.User, id: String, body: JsonObject): JsonElement {
        val tx = transaction(u, id).jsonObject
        if (tx["can_be_split"]?.jsonPrimitive?.contentOrNull != "true") throw StandInServer.Fail(400, "This transaction can't be split")
        val key = body["idempotency_key"]?.jsonPrimitive?.contentOrNull ?: throw StandInServer.Fail(400, "idempotency_key is missing")
        if (id in splits) {
            if (splitKeys[id] == key) return JsonObject(emptyMap())
            throw StandInServer.Fail(409, "This transaction is already split")
        }
        val asks = (body["requestees"]?.jsonArray ?: throw StandInServer.Fail(400, "requestees is missing")).map {
            val o = it.jsonObject
            val payer = bank.users.find { p -> p.id == o["requestee_id"]?.jsonPrimitive?.contentOrNull && p != u }
                ?: throw StandInServer.Fail(400, "Unknown requestee")
            payer to e5(o["amount"]?.jsonObject ?: throw StandInServer.Fail(400, "amount is missing"))
        }
        if (asks.isEmpty() || asks.any { it.second <= 0 }) throw StandInServer.Fail(400, "Each requestee needs an amount above zero")
        val spent = -e5(tx.getValue("amount").jsonObject)
        if (asks.sumOf { it.second } > spent) throw StandInServer.Fail(400, "The amounts add up to more than the transaction")
        val title = tx["purchase"]?.jsonObject?.get("merchant")?.jsonObject?.get("name")?.jsonPrimitive?.contentOrNull
        splits[id] = asks.map { (payer, amount) -> home.request(u, payer, amount, title) }
        splitKeys[id] = key
        return JsonObject(emptyMap())
    }

    private val splitKeys = mutableMapOf<String, String>()

    /** The user's spending (money out) this month, and each earlier month since the first entry, oldest first. */
    fun summary(u: Bank.User) = buildJsonObject {
        val now = YearMonth.now(bank.zone)
        val first = u.ledger.minOfOrNull { it.at }?.let { YearMonth.from(it.atZone(bank.zone)) } ?: now
        put("current_period", period(u, now))
        putJsonArray("past_periods") {
            generateSequence(first) { it.plusMonths(1) }.takeWhile { it.isBefore(now) }.forEach { add(period(u, it)) }
        }
    }

    fun period(u: Bank.User, id: String) = buildJsonObject {
        put("period", period(u, runCatching { YearMonth.parse(id) }.getOrElse { throw StandInServer.Fail(404, "No such period") }))
    }

    /** The user's outgoing transactions (as the feed shows them) in [month]. */
    private fun spending(u: Bank.User, month: YearMonth) = u.ledger
        .filter { it.amountE5 < 0 && YearMonth.from(it.at.atZone(bank.zone)) == month }
        .map { home.transactionJson(u, it) }

    private fun period(u: Bank.User, month: YearMonth) = buildJsonObject {
        val txs = spending(u, month)
        val total = txs.sumOf { -e5(it.getValue("amount").jsonObject) }
        put("id", month.toString())
        put("empty", txs.isEmpty())
        put("from_date", month.atDay(1).atStartOfDay(bank.zone).toInstant().toString())
        put("to_date", month.atEndOfMonth().plusDays(1).atStartOfDay(bank.zone).toInstant().minusSeconds(1).toString())
        put("total_spent", StandInServer.money(total))
        putJsonObject("breakdown") {
            put("categories", groups(txs, total, { it.str("category") }) { category, _ -> put("category", category) })
            val purchases = txs.filter { it["purchase"] != null }
            put("merchants", groups(purchases, total, { it.merchant() }) { name, first ->
                putJsonObject("merchant_group") { put("id", name); put("category", first.str("category")); put("name", name) }
            })
            put("countries", groups(purchases, total, { "EG" }) { _, _ ->
                putJsonObject("country") { put("display_name", "Egypt"); put("iso2", "EG") }
            })
        }
    }

    private fun groups(
        txs: List<JsonObject>, total: Long, key: (JsonObject) -> String,
        describe: kotlinx.serialization.json.JsonObjectBuilder.(String, JsonObject) -> Unit,
    ) = JsonArray(txs.groupBy(key).map { (k, group) ->
        val spent = group.sumOf { -e5(it.getValue("amount").jsonObject) }
        buildJsonObject {
            describe(k, group.first())
            put("total_spent", StandInServer.money(spent))
            put("rounded_percentage", if (total == 0L) 0f else (spent * 100f / total).roundToInt().toFloat())
            put("transaction_count", group.size)
        }
    }.sortedByDescending { e5(it.getValue("total_spent").jsonObject) })

    /**
     * The user's outgoing transactions in one period (the app names it where the path has a card)
     * of one category, merchant group or country, newest first.
     */
    fun list(u: Bank.User, periodId: String, query: (String) -> String?) = buildJsonObject {
        val month = runCatching { YearMonth.parse(periodId) }.getOrElse { throw StandInServer.Fail(404, "No such period") }
        val category = query("category")
        val merchant = query("merchant_group_id")
        val country = query("country")
        putJsonArray("transactions") {
            spending(u, month).sortedByDescending { Instant.parse(it.str("display_time")) }
                .filter { t ->
                    (category == null || t.str("category") == category) &&
                        (merchant == null || (t["purchase"] != null && t.merchant() == merchant)) &&
                        (country == null || (t["purchase"] != null && country == "EG"))
                }
                .forEach { add(it) }
        }
    }

    private fun e5(money: JsonObject) = money.getValue("amount_e5").jsonPrimitive.content.toLong()
    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
    private fun JsonObject.merchant() = getValue("purchase").jsonObject.getValue("merchant").jsonObject.str("name")
}
