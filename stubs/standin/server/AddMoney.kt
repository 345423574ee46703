// Stand-in for the app's backend (not to be had): adding money. Saved debit cards per user, card
// setup sessions with their tokenizer (the card processor's endpoint, served here at the URL the
// session hands out), card top-ups that credit the user's ledger, the bank-transfer, Instapay and
// partner cash-in details of the profile, and the how-to demos. StandInServer routes the calls here.
package standin.server

import java.awt.Color
import java.time.YearMonth
import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import standin.server.StandInServer.Call
import standin.server.StandInServer.Fail

class AddMoney(private val bank: Bank, private val baseUrl: () -> String) {

    class Card(val user: Bank.User, val lastFour: String, val brand: String) {
        val id: String = UUID.randomUUID().toString()
    }

    /** A card being saved: the tokenizer attaches the card, confirm saves it. */
    class SetupSession(val user: Bank.User) {
        val id: String = UUID.randomUUID().toString()
        val secret = token()
        var card: Card? = null
    }

    class Demo(val abbreviation: String, val fullName: String, val description: String, val urls: List<Pair<String, String>>)

    /** Set by the back office: the largest single card top-up, the fees shown, the demos. */
    var topUpMaxE5 = 20_000 * E5
    var instapayFees = "Free up to EGP 50,000 a day"
    var zaltevexFees = "1% of the amount, at least EGP 5"
    var instapayDemoUrl = "https://www.youtube.com/watch?v=instapay-aldefen"
    var zaltevexDemoUrl = "https://www.youtube.com/watch?v=zaltevex-aldefen"
    val banks = mutableListOf(
        Demo("NBE", "National Bank of Egypt", "Transfer from the NBE app or any branch", listOf("NBE app" to "https://www.youtube.com/watch?v=nbe-app", "NBE branch" to "https://www.youtube.com/watch?v=nbe-branch")),
        Demo("CIB", "Commercial International Bank", "Transfer from CIB online banking", listOf("CIB online" to "https://www.youtube.com/watch?v=cib-online")),
        Demo("QNB", "QNB Alahli", "Transfer from the QNB mobile app", listOf("QNB app" to "https://www.youtube.com/watch?v=qnb-app")),
    )
    val cards = mutableListOf<Card>()
    private val sessions = mutableListOf<SetupSession>()

    fun paymentMethods(user: Bank.User) = buildJsonObject {
        val own = cards.filter { it.user == user }
        putJsonArray("payment_methods") { own.forEach { addJsonObject { method(it, it == own.last()) } } }
    }

    fun setupSession(user: Bank.User) = SetupSession(user).also { sessions += it }.let { s ->
        buildJsonObject {
            putJsonObject("setup_session") { put("id", s.id); put("client_secret_token", s.secret) }
            put("tokenizer_url", baseUrl() + "tokenizer/" + s.id)
        }
    }

    /** The card processor's tokenizer: checks the card and attaches it to the session. */
    fun tokenize(call: Call): JsonElement {
        val s = sessions.find { it.id == call.params["id"] } ?: throw Fail(404, "Unknown setup session")
        if (call.str("client_secret_token") != s.secret) throw Fail(403, "The client secret does not match the session")
        val number = call.str("card_number")
        if (number.length !in 13..19 || !number.all(Char::isDigit) || !luhn(number)) throw Fail(400, "The card number is not valid")
        val month = call.str("card_exp_month").toIntOrNull()?.takeIf { it in 1..12 } ?: throw Fail(400, "The expiry month is not valid")
        val year = call.str("card_exp_year").toIntOrNull()?.let { if (it < 100) 2000 + it else it } ?: throw Fail(400, "The expiry year is not valid")
        if (YearMonth.of(year, month).isBefore(YearMonth.now(bank.zone))) throw Fail(400, "The card has expired")
        if (call.str("cvv").let { it.length !in 3..4 || !it.all(Char::isDigit) }) throw Fail(400, "The CVV is not valid")
        val brand = when {
            number.startsWith("4") -> "VISA"
            number.take(2).toInt() in 51..55 || number.take(4).toInt() in 2221..2720 -> "MASTERCARD"
            number.startsWith("507803") || number.startsWith("507808") -> "MEEZA"
            else -> "UNKNOWN"
        }
        s.card = Card(s.user, number.takeLast(4), brand)
        return JsonObject(emptyMap())
    }

    /** Saves the session's tokenized card; the newest card is the default one. */
    fun confirm(user: Bank.User, id: String): JsonElement {
        val s = sessions.find { it.id == id && it.user == user } ?: throw Fail(404, "Unknown setup session")
        val card = s.card ?: throw Fail(409, "No card was added to this session")
        sessions -= s
        cards += card
        return buildJsonObject { putJsonObject("payment_method") { method(card, true) } }
    }

    /** A card top-up: the card is charged and the user's balance goes up by the amount. */
    fun pay(call: Call): JsonElement {
        val card = cards.find { it.id == call.str("payment_method_id") && it.user == call.user } ?: throw Fail(404, "Unknown card")
        val amount = call.body["amount"]?.jsonObject ?: throw Fail(400, "amount is missing")
        if (amount["currency"]?.jsonPrimitive?.content != CURRENCY) throw Fail(400, "Only $CURRENCY can be added")
        val e5 = amount["amount_e5"]?.jsonPrimitive?.content?.toBigDecimalOrNull()?.toLong() ?: throw Fail(400, "amount_e5 is missing")
        if (e5 <= 0) throw Fail(400, "Enter an amount above zero")
        if (e5 > topUpMaxE5) throw Fail(402, "Your card was declined: you can add up to $CURRENCY ${topUpMaxE5 / E5} at a time")
        bank.post(call.user, e5, "Top-up from card •••• ${card.lastFour}")
        return JsonObject(emptyMap())
    }

    /** The profile's add-money details (GET me). */
    fun profile(b: JsonObjectBuilder, u: Bank.User) = with(b) {
        putJsonObject("bank_transfer_info") {
            put("bank_name", "Aldefen Partner Bank")
            put("user_name", "${u.firstName} ${u.lastName}")
            put("account_number", u.accountNumber)
            put("user_address", "Cairo, Egypt")
            put("bank_branch", "Cairo main branch")
            put("bank_address", "1 Tahrir Square, Cairo")
            put("swift_code", "ALDFEGCX")
            put("info_url", baseUrl() + "help/bank-transfer")
        }
        putJsonObject("zaltevex_info") { put("cash_in_service_code", "7" + u.accountNumber.takeLast(8)); put("fees", zaltevexFees) }
        putJsonObject("instapay_info") { put("fees", instapayFees) }
    }

    fun bankDemos() = buildJsonObject {
        putJsonArray("banks") {
            banks.forEach { d ->
                addJsonObject {
                    put("abbreviation", d.abbreviation)
                    put("full_name", d.fullName)
                    put("logo", baseUrl() + "logos/" + d.abbreviation.lowercase() + ".png")
                    putJsonArray("urls") { d.urls.forEach { (title, url) -> addJsonObject { put("title", title); put("url", url) } } }
                    put("description", d.description)
                }
            }
        }
    }

    /** A bank's logo at `logos/{abbreviation}.png`, as [bankDemos] names it: a square of a colour of the bank's own. */
    fun logo(path: List<String>): ByteArray? = banks.find { path == listOf("logos", it.abbreviation.lowercase() + ".png") }
        ?.let { Pictures.square(Color.getHSBColor((it.abbreviation.hashCode() and 0xFF) / 255f, 0.6f, 0.6f)) }

    private fun JsonObjectBuilder.method(card: Card, default: Boolean) {
        put("id", card.id)
        put("default_method", default)
        putJsonObject("card") { put("last_four", card.lastFour); put("brand", card.brand) }
    }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, c ->
        val d = c.digitToInt() * (if (i % 2 == 1) 2 else 1)
        if (d > 9) d - 9 else d
    }.sum() % 10 == 0
}
