// Stand-in for the app's backend (not to be had): the home summary and the feed, the back office's
// banners, P2P transfers and requests between users, and contacts sync, all computed from the Bank's
// state. StandInServer routes the calls here.
package standin.server

import java.time.Instant
import java.util.IdentityHashMap
import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class Home(private val bank: Bank) {

    /** Money sent from one user to another: one ledger entry each, the sender's negative. */
    class Transfer(val from: Bank.User, val to: Bank.User, val amountE5: Long, val note: String?, var state: String) {
        val id: String = UUID.randomUUID().toString()
    }

    /** One user asking another for money. */
    class Request(val requester: Bank.User, val payer: Bank.User, val amountE5: Long, val note: String?) {
        val id: String = UUID.randomUUID().toString()
        val at: Instant = Instant.now()
        var state = "REQUESTED"
    }

    class Announcement(val title: String, val subtitle: String, val imageUrl: String)

    /**
     * A banner the back office shows every user until the user dismisses it; its action is a
     * DEEPLINK or LINK to [target], or an IN_APP_ANNOUNCEMENT.
     */
    class Banner(
        val title: String,
        val summary: String,
        val ctaTitle: String,
        val type: String,
        val target: String? = null,
        val announcement: Announcement? = null,
        val dismissible: Boolean = true,
        val rank: String = "NEUTRAL",
    ) {
        val id: String = UUID.randomUUID().toString()
    }

    val transfers = mutableListOf<Transfer>()
    val requests = mutableListOf<Request>()
    val banners = mutableListOf<Banner>()
    private val dismissed = mutableMapOf<Bank.User, MutableSet<String>>()
    private val transferOf = IdentityHashMap<Bank.Entry, Transfer>()
    private val entryIds = IdentityHashMap<Bank.Entry, String>()

    // transactions-spending: what the user set on a transaction (by id), a note and a
    // category, and the emoji a transfer's receiver reacted with (by transfer id); Transactions keeps them.
    val notes = mutableMapOf<String, String>()
    val categories = mutableMapOf<String, String>()
    val reactions = mutableMapOf<String, String>()

    internal fun entry(u: Bank.User, id: String) = u.ledger.find { entryIds[it] == id }

    internal fun transactionJson(u: Bank.User, e: Bank.Entry) = transaction(u, e).getValue("transaction").jsonObject

    /** Feed items per page: the home summary holds the first page, `feed` the ones after. */
    var pageSize = 20

    fun transfer(from: Bank.User, to: Bank.User, amountE5: Long, note: String? = null, state: String = "COMPLETED") =
        Transfer(from, to, amountE5, note, state).also { t ->
            transfers += t
            transferOf[bank.post(from, -amountE5, "To ${to.firstName}")] = t
            transferOf[bank.post(to, amountE5, "From ${from.firstName}")] = t
        }

    fun request(requester: Bank.User, payer: Bank.User, amountE5: Long, note: String? = null) =
        Request(requester, payer, amountE5, note).also { requests += it }

    fun home(u: Bank.User) = buildJsonObject {
        putJsonObject("feed_items") { put("status", "SUCCESS"); put("items", page(u, null)) }
        putJsonObject("p2p_requests") {
            put("status", "SUCCESS")
            putJsonArray("items") { requests.filter { it.payer == u && it.state == "REQUESTED" }.forEach { add(request(it, u)) } }
        }
        putJsonObject("banners_items") {
            put("status", "SUCCESS")
            putJsonArray("banners") { banners.filter { it.id !in dismissed[u].orEmpty() }.forEach { add(banner(it)) } }
        }
        putJsonObject("balance") { put("status", "SUCCESS"); put("available", StandInServer.money(u.balanceE5)) }
    }

    fun feed(u: Bank.User, endingBefore: String) = buildJsonObject { put("items", page(u, endingBefore)) }

    /** A dismissed banner stays gone for that user. */
    fun dismissBanner(u: Bank.User, id: String): JsonElement {
        if (banners.none { it.id == id }) throw StandInServer.Fail(404, "No such banner")
        dismissed.getOrPut(u) { mutableSetOf() } += id
        return JsonObject(emptyMap())
    }

    /** The states of the user's transfers asked for by id. */
    fun transferStates(u: Bank.User, ids: List<String>) = buildJsonObject {
        putJsonArray("transfers") {
            transfers.filter { it.id in ids && (it.from == u || it.to == u) }.forEach { t ->
                addJsonObject { put("id", t.id); put("state", t.state) }
            }
        }
    }

    /** Which of the numbers (E.164) belong to users: those are the user's friends. */
    fun peersByMobile(u: Bank.User, body: JsonObject) = buildJsonObject {
        val mobiles = body["mobiles_e164"]?.jsonArray?.map { it.jsonPrimitive.content } ?: throw StandInServer.Fail(400, "mobiles_e164 is missing")
        putJsonObject("peers") { mobiles.forEach { m -> bank.userByPhone(m)?.takeIf { it != u }?.let { put(m, peer(it)) } } }
        putJsonArray("recents") {
            transfers.filter { it.from == u }.map { it.to }.distinct().forEach { add(peer(it)) }
        }
    }

    /**
     * The user's activity newest first: ledger entries and the requests the user sent; with
     * [endingBefore] the page after that item, else the first page.
     */
    private fun page(u: Bank.User, endingBefore: String?) = kotlinx.serialization.json.JsonArray(
        // Later postings come first, also among those made in the same instant.
        (u.ledger.mapIndexed { i, e -> Triple(e.at, i, transaction(u, e)) } +
            requests.filter { it.requester == u }.map { Triple(it.at, Int.MAX_VALUE, sentRequest(it)) })
            .sortedWith(compareByDescending<Triple<Instant, Int, JsonObject>> { it.first }.thenByDescending { it.second })
            .map { it.third }
            .let { items ->
                if (endingBefore == null) items
                else items.drop(items.indexOfFirst { it["id"]!!.jsonPrimitive.content == endingBefore } + 1)
                    .takeIf { items.any { it["id"]!!.jsonPrimitive.content == endingBefore } }
                    ?: throw StandInServer.Fail(404, "No feed item $endingBefore")
            }
            .take(pageSize)
    )

    private fun transaction(u: Bank.User, e: Bank.Entry): JsonObject {
        val id = entryIds.getOrPut(e) { UUID.randomUUID().toString() }
        val t = transferOf[e]
        return buildJsonObject {
            put("id", id)
            put("display_time", e.at.toString())
            put("type", "TRANSACTION")
            putJsonObject("transaction") {
                put("id", id)
                put("amount", StandInServer.money(e.amountE5))
                put("display_time", e.at.toString())
                putJsonArray("fees") {}
                putJsonArray("rewards") {}
                put("state", "ACCEPTED")
                when {
                    t != null -> {
                        put("category", "TRANSFERS")
                        put("type", "P2P_TRANSFER")
                        t.note?.let { put("note", it) }
                        putJsonObject("p2p_transfer") {
                            put("id", t.id)
                            put("peer", peer(if (t.from == u) t.to else t.from))
                            put("state", t.state)
                            put("is_inbound", t.to == u)
                            reactions[t.id]?.let { put("reaction", it) }
                        }
                    }
                    e.amountE5 >= 0 -> {
                        put("category", "TRANSFERS")
                        put("type", "BANK_TRANSFER")
                        putJsonObject("bank_transfer") { put("sender_name", e.description); put("is_inbound", true) }
                    }
                    else -> {
                        put("category", "SHOPPING")
                        put("type", "PURCHASE")
                        putJsonObject("purchase") {
                            putJsonObject("merchant") { put("name", e.description); putJsonObject("address") {}; put("is_verified", true) }
                        }
                        put("can_be_split", true)
                    }
                }
                notes[id]?.let { put("note", it) }
                categories[id]?.let { put("category", it) }
            }
        }
    }

    private fun sentRequest(r: Request) = buildJsonObject {
        put("id", "request-" + r.id)
        put("display_time", r.at.toString())
        put("type", "P2P_REQUEST")
        put("p2p_request", request(r, r.requester))
    }

    /** The peer is the other user than [viewer]. */
    fun request(r: Request, viewer: Bank.User) = buildJsonObject {
        put("id", r.id)
        put("amount", StandInServer.money(r.amountE5))
        put("display_time", r.at.toString())
        r.note?.let { put("note", it) }
        put("requester_id", r.requester.id)
        put("peer", peer(if (viewer == r.requester) r.payer else r.requester))
        put("state", r.state)
        put("can_send_reminder", r.state == "REQUESTED")
    }

    fun peer(p: Bank.User) = buildJsonObject {
        put("id", p.id)
        put("username", p.username)
        put("first_name", p.firstName)
        put("last_name", p.lastName)
        put("user_type", "ALDEFEN_USER")
    }

    private fun banner(b: Banner) = buildJsonObject {
        put("id", b.id)
        put("title", b.title)
        put("summary", b.summary)
        put("image_url", b.announcement?.imageUrl ?: "")
        put("dismissible", b.dismissible)
        putJsonObject("action") {
            b.target?.let { put("action", it) }
            b.announcement?.let { a -> putJsonObject("in_app_announcement") { put("image_url", a.imageUrl); put("title", a.title); put("subtitle", a.subtitle) } }
            put("type", b.type)
        }
        put("background_color", "#FFE3F2FD")
        put("accent_color", "#FF1E88E5")
        put("cta_title", b.ctaTitle)
        put("rank", b.rank)
    }
}
