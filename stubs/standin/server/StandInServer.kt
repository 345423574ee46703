// Stand-in for the app's backend (not to be had): an HTTP server on 127.0.0.1 answering the app's API
// (the paths of its Retrofit interfaces, the @SerialNames of its models) from the Bank's state.
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class StandInServer private constructor(val bank: Bank, private val http: HttpServer) {

    /** Base URL for Retrofit, e.g. http://127.0.0.1:PORT/ */
    val url get() = "http://127.0.0.1:${http.address.port}/"

    fun stop() = http.stop(0)

    /**
     * Thrown by a handler: answered with that status and the app's error body, one detail per entry:
     * `{user_message, field_type (a form field, where one is at fault), fail_session}`.
     */
    class Fail(val status: Int, val details: List<Detail>) : Exception(details.first().message) {
        constructor(status: Int, message: String, field: String? = null, failSession: Boolean = false) :
            this(status, listOf(Detail(message, field, failSession)))

        class Detail(val message: String, val field: String? = null, val failSession: Boolean = false)
    }

    class Call(val params: Map<String, String>, private val query: Map<String, String>, val bytes: ByteArray, val session: Bank.Session?) {
        private val text get() = bytes.decodeToString()
        val body: JsonObject by lazy {
            runCatching { Json.parseToJsonElement(text).jsonObject }.getOrElse { throw Fail(400, "The request body is not a JSON object") }
        }
        val user get() = session!!.user
        fun str(key: String) = body[key]?.jsonPrimitive?.contentOrNull ?: throw Fail(400, "$key is missing")
        fun query(key: String) = query[key] ?: throw Fail(400, "$key is missing")
    }

    private class Route(val method: String, val pattern: List<String>, val auth: Boolean, val handle: (Call) -> JsonElement)

    private val routes = mutableListOf<Route>()

    /** One line per endpoint; `{name}` segments reach the handler as Call.params. */
    private fun route(method: String, pattern: String, auth: Boolean = true, handle: (Call) -> JsonElement) {
        routes += Route(method, segments(pattern), auth, handle)
    }

    private val auth = Auth(bank)
    val home = Home(bank)
    val payments = Payments(bank, home)
    val transactions = Transactions(bank, home)
    val cards = Cards(bank)
    val cardOrder = CardOrder(cards)
    val addMoney = AddMoney(bank) { url }
    val cardActivation = CardActivation(bank)
    val profile = Profile(bank, cards) { url }
    val rewards = Rewards(bank, auth)
    val push = Push(bank)
    val pictures = Pictures(profile)

    init {
        route("GET", "config", auth = false, ::config)
        route("POST", "oauth2/token", auth = false, ::token)
        route("GET", "onboarding/state") { onboardingState(it.user) }
        route("GET", "balance") { buildJsonObject { put("available", money(it.user.balanceE5)) } }
        route("GET", "limits") { limits(it.user) }
        route("GET", "me") { me(it.user) }
        route("POST", "sessions", auth = false, auth::createSession)
        route("POST", "sessions/verify_otp", auth = false, auth::verifyOtp)
        route("POST", "sessions/resend_otp", auth = false, auth::resendOtp)
        route("POST", "sessions/passcode", auth = false, auth::createPasscode)
        route("POST", "sessions/challenges/answer", auth = false, auth::answer)
        route("POST", "sessions/forgot_passcode", auth = false, auth::forgotPasscode)
        route("POST", "signup/validate_user_info", auth = false, auth::validateUserInfo)
        route("POST", "signup/validate_username", auth = false, auth::validateUsername)
        route("POST", "signup/commit", auth = false, auth::commit)
        route("POST", "oauth2/register", auth = false, auth::registerClient)
        route("POST", "oauth2/logout", auth = false, auth::logout)
        route("POST", "unlock", handle = auth::unlock)
        route("GET", "migrations/passcode", handle = auth::passcodeClass)
        route("POST", "referrer_code") { auth.referrerCode(it.user, it.str("referral_code")) }
        route("GET", "onboarding/cursor") { auth.queue(it.user) }
        route("POST", "golden-ticket/submit") { auth.goldenTicket(it.user, it.str("phone_number")) }
        route("GET", "home") { home.home(it.user) }
        route("GET", "feed") { home.feed(it.user, it.query("ending_before")) }
        route("DELETE", "banners/{banner_id}") { home.dismissBanner(it.user, it.params.getValue("banner_id")) }
        route("POST", "p2p/transfers/batch") { call -> home.transferStates(call.user, call.body["ids"]?.jsonArray?.map { it.jsonPrimitive.content } ?: throw Fail(400, "ids is missing")) }
        route("POST", "profiles/peers_by_mobile") { home.peersByMobile(it.user, it.body) }
        route("POST", "p2p/transfers/create") { payments.send(it.user, it.body) }
        route("POST", "p2p/transfers/requests/create") { payments.createRequests(it.user, it.body) }
        route("GET", "p2p/transfers/list/{state}") { payments.list(it.user, it.params.getValue("state")) }
        route("GET", "profiles/peer_by_username/{username}") { payments.peerByUsername(it.user, it.params.getValue("username")) }
        route("GET", "p2p/transfers/requests/{id}") { payments.request(it.user, it.params.getValue("id")) }
        route("POST", "p2p/transfers/requests/accept") { payments.accept(it.user, it.body) }
        route("POST", "p2p/transfers/requests/decline") { payments.decline(it.user, it.body) }
        route("POST", "p2p/transfers/requests/cancel") { payments.cancel(it.user, it.body) }
        route("POST", "p2p/transfers/requests/remind") { payments.remind(it.user, it.body) }
        // transactions-spending
        route("GET", "transactions/{transaction_id}") { transactions.transaction(it.user, it.params.getValue("transaction_id")) }
        route("PATCH", "transactions/{transaction_id}") { transactions.update(it.user, it.params.getValue("transaction_id"), it.body) }
        route("POST", "transactions/{transaction_id}/reaction") { transactions.react(it.user, it.params.getValue("transaction_id"), it.str("reaction_id")) }
        route("DELETE", "transactions/{transaction_id}/reaction") { transactions.removeReaction(it.user, it.params.getValue("transaction_id")) }
        route("POST", "transactions/{transaction_id}/split") { transactions.split(it.user, it.params.getValue("transaction_id"), it.body) }
        route("GET", "spending/summary") { transactions.summary(it.user) }
        route("GET", "spending/periods/{period_id}") { transactions.period(it.user, it.params.getValue("period_id")) }
        route("GET", "cards/{card_id}/transactions") { c -> transactions.list(c.user, c.params.getValue("card_id")) { runCatching { c.query(it) }.getOrNull() } }
        route("GET", "cards") { cards.card(it.user) }
        route("POST", "cards/order") { cardOrder.order(it.user, it.body) }
        route("POST", "cards/holder_name") { cards.setHolderName(it.user, it.str("card_holder_name")); profile.profile(it.user) }
        route("POST", "cards/address") { cards.updateAddress(it.user, it.body); profile.profile(it.user) }
        route("GET", "country/{country_code}") { cards.citiesAndAreas(it.params.getValue("country_code")) }
        route("GET", "cards/pickup_locations") { cards.pickups() }
        route("POST", "kyc/sessions") { cards.createKycSession(it.user, url) }
        route("PUT", "kyc/uploads/{session_id}/{side}", auth = false) { cards.upload(it.params.getValue("session_id"), it.params.getValue("side"), it.bytes) }
        route("GET", "payments/payment_methods") { addMoney.paymentMethods(it.user) }
        route("POST", "payments/setup_sessions") { addMoney.setupSession(it.user) }
        route("POST", "tokenizer/{id}", auth = false, addMoney::tokenize)
        route("POST", "payments/setup_sessions/{id}/confirm") { addMoney.confirm(it.user, it.params.getValue("id")) }
        route("POST", "payments/payment_sessions", handle = addMoney::pay)
        route("GET", "demos/bank-transfer") { addMoney.bankDemos() }
        route("GET", "demos/instapay") { buildJsonObject { put("url", addMoney.instapayDemoUrl) } }
        route("GET", "demos/zaltevex") { buildJsonObject { put("url", addMoney.zaltevexDemoUrl) } }
        route("POST", "cards/activation_code/verify") { cardActivation.verifyCode(it.user, it.str("activation_code")) }
        route("POST", "cards/activate") { cardActivation.activate(it.user, it.str("activation_code"), it.str("card_pin")) }
        route("POST", "cards/unnamed/verify") { cardActivation.verifyUnnamed(it.user, it.str("activation_code"), it.str("last_four")) }
        route("POST", "cards/unnamed/link") { cardActivation.link(it.user, it.str("activation_code"), it.str("last_four"), it.str("card_pin")) }
        route("POST", "cards/reset_pin") { cardActivation.resetPin(it.user, it.str("activation_code"), it.str("card_pin")) }
        route("PATCH", "cards/controls") { cardActivation.setControls(it.user, it.body) }
        route("POST", "cards/reorder") { cardActivation.reorder(it.user, it.body["card_id"]?.jsonPrimitive?.contentOrNull) }
        route("POST", "profile/name", handle = profile::updateName)
        route("POST", "profile/username", handle = profile::updateUsername)
        route("POST", "profile/address", handle = profile::updateAddress)
        route("GET", "profile") { profile.profile(it.user) }
        route("GET", "profiles/avatars") { profile.avatars() }
        route("POST", "profiles/pic-target", handle = profile::pictureTarget)
        route("PATCH", "profiles/pic/commit", handle = profile::commitPicture)
        route("DELETE", "profiles/pic", handle = profile::deletePicture)
        route("PUT", "uploads/{file_id}", auth = false, handle = pictures::upload)
        route("POST", "sessions/update_passcode", handle = profile::initiatePasscodeChange)
        route("POST", "sessions/update_passcode/confirm", handle = profile::confirmPasscodeChange)
        route("GET", "fees") { profile.fees(it.user) }
        route("POST", "freshchat_auth", handle = profile::freshchatAuth)
        route("POST", "sessions/update_mobile_number", handle = profile::initiateMobileNumberChange)
        route("POST", "sessions/update_mobile_number/new_mobile_number", handle = profile::newMobileNumber)
        route("POST", "sessions/update_mobile_number/confirm", handle = profile::confirmMobileNumber)
        route("GET", "rewards") { rewards.rewards(it.user) }
        route("GET", "rewards/active") { rewards.activeReward(it.user) }
        route("POST", "rewards/activate") { rewards.activate(it.user, it.str("reward_id")) }
        route("POST", "rewards/deactivate") { rewards.deactivate(it.user, it.str("reward_id")) }
        route("GET", "referrals") { rewards.referrals(it.user) }
        route("POST", "referrals") { rewards.addReferral(it.user, it.str("referral_code")) }
        route("POST", "notification_preferences") { push.notificationPreferences(it.user, it.str("fcm_token")) }
    }

    private fun handle(ex: HttpExchange) {
        // From the request line as sent: "//oauth2/token" (a base URL ending in "/" plus "/oauth2/token")
        // would otherwise parse as a host name.
        val path = segments(ex.requestURI.toString().substringBefore('?'))
        // Pictures go back as the image they are, not as JSON.
        val picture = if (ex.requestMethod == "GET") synchronized(bank) { pictures.file(path) ?: addMoney.logo(path) } else null
        if (picture != null) {
            println("stand-in server: GET ${ex.requestURI} -> 200 (picture)")
            ex.sendResponseHeaders(200, picture.size.toLong())
            ex.responseBody.use { it.write(picture) }
            return
        }
        val (status, reply) = try {
            val matches = routes.mapNotNull { r -> match(r.pattern, path)?.let { r to it } }
            if (matches.isEmpty()) throw Fail(404, "Not found: ${ex.requestURI}")
            val (route, params) = matches.find { it.first.method == ex.requestMethod } ?: throw Fail(405, "${ex.requestMethod} is not allowed here")
            val bytes = ex.requestBody.readBytes()
            synchronized(bank) {
                val session = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(bank::sessionFor)
                if (route.auth && session == null) throw Fail(401, "Your session has expired")
                200 to route.handle(Call(params, parseQuery(ex.requestURI.rawQuery), bytes, session))
            }
        } catch (f: Fail) {
            f.status to errorBody(f.details)
        } catch (p: Payments.Refusal) {
            p.status to p.body
        }
        println("stand-in server: ${ex.requestMethod} ${ex.requestURI} -> $status")
        val bytes = reply.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun config(call: Call): JsonElement {
        call.query("app_platform")
        call.query("app_version").toIntOrNull() ?: throw Fail(400, "app_version is not a number")
        val s = bank.settings
        return buildJsonObject {
            putJsonObject("app_version") { put("min_version", s.minVersion); put("latest_version", s.latestVersion) }
            putJsonObject("flags") {
                put("order_card_disabled", s.orderCardDisabled)
                put("show_settings_security_tips", s.showSecurityTips)
                put("enable_card_controls", s.enableCardControls)
                put("enable_rewards", s.enableRewards)
            }
            putJsonObject("limits") { putJsonObject("p2p") { put("min", money(s.p2pMinE5)); put("max", money(s.p2pMaxE5)) } }
            putJsonObject("login_flags") { put("biometrics_disabled", s.loginBiometricsDisabled) }
            putJsonObject("p2p_flags") { put("biometrics_disabled", s.p2pBiometricsDisabled); put("enable_anonymous_p2p", s.anonymousP2p) }
            putJsonObject("reactions") {
                putJsonArray("reactions_list") { s.reactions.forEach { (id, unicode) -> addJsonObject { put("reaction_id", id); put("reaction_unicode", unicode) } } }
            }
            putJsonObject("add_money_flags") { put("enable_instapay", s.instapay) }
        }
    }

    /**
     * grant_type REFRESH_TOKEN rotates the tokens; AUTHORIZATION_CODE exchanges the code a finished
     * sign-up or login gave, for the client registered with it, checking PKCE.
     */
    private fun token(call: Call): JsonElement = when (val grant = call.str("grant_type")) {
        "REFRESH_TOKEN" -> {
            call.str("client_assertion")
            tokens(bank.refresh(call.str("client_id"), call.str("refresh_token")) ?: throw Fail(401, "The refresh token is not valid"))
        }
        "AUTHORIZATION_CODE" -> {
            call.str("client_assertion")
            tokens(auth.exchange(call.str("client_id"), call.str("authorization_code"), call.str("code_verifier")))
        }
        else -> throw Fail(400, "Unsupported grant_type $grant")
    }

    private fun tokens(s: Bank.Session) = buildJsonObject {
        put("access_token", s.accessToken)
        put("refresh_token", s.refreshToken)
        put("user_id", s.user.id)
    }

    private fun onboardingState(u: Bank.User) = buildJsonObject {
        put("kyc_state", u.kycState)
        put("card_state", u.cardState)
        put("account_state", u.accountState)
        put("account_limits", u.accountLimits)
        u.goldenTicket?.let { t -> putJsonObject("golden_ticket") { put("state", t.state); put("expires_at", t.expiresAt.truncatedTo(ChronoUnit.SECONDS).toString()) } }
    }

    private fun limits(u: Bank.User) = buildJsonObject {
        putJsonArray("limits_sections") {
            bank.settings.limits[u.accountLimits].orEmpty().forEach { l ->
                addJsonObject {
                    put("section_title", l.title)
                    putJsonObject("section_limit") {
                        put("total_spent", money(bank.spentE5(u, l.period)))
                        put("limit", money(l.limitE5))
                        put("limit_description", "Resets every " + l.period.name.lowercase().removeSuffix("s"))
                    }
                }
            }
        }
        put("limits_profile", u.accountLimits)
    }

    private fun me(u: Bank.User) = buildJsonObject {
        val s = bank.settings
        put("profile", profile.profileJson(u))
        putJsonObject("main_account") {
            put("id", u.accountId)
            put("currency", CURRENCY)
            putJsonObject("country") { put("display_name", "Egypt"); put("iso2", "EG") }
            put("account_limits", u.accountLimits)
        }
        putJsonObject("referral_campaign") {
            put("code", u.referralCode)
            put("title", "Invite your friends")
            put("description", "Get $CURRENCY ${s.referralRewardE5 / E5} for every friend who joins with your code")
            putJsonObject("reward") { put("monetary", money(s.referralRewardE5)) }
            put("invitation", "Join me on Aldefen with my code ${u.referralCode}")
        }
        putJsonObject("referral") { put("state", u.referralState) }
        addMoney.profile(this, u)
        if (u.cardState == "ACTIVATED") putJsonObject("card_state") { put("lock_state", if (u.cardLocked) "LOCKED" else "UNLOCKED") }
    }

    companion object {
        fun start(bank: Bank = Bank()): StandInServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            return StandInServer(bank, http).also { server ->
                http.createContext("/") { server.handle(it) }
                http.start()
            }
        }

        fun money(e5: Long) = buildJsonObject { put("amount_e5", e5.toString()); put("currency", CURRENCY) }

        fun errorBody(details: List<Fail.Detail>) = buildJsonObject {
            putJsonArray("details") {
                details.forEach { d -> addJsonObject { put("user_message", d.message); d.field?.let { put("field_type", it) }; put("fail_session", d.failSession) } }
            }
        }

        private fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

        private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
            if (pattern.size != path.size) return null
            val params = mutableMapOf<String, String>()
            for ((p, s) in pattern.zip(path)) {
                if (p.startsWith("{")) params[p.trim('{', '}')] = URLDecoder.decode(s, "UTF-8") else if (p != s) return null
            }
            return params
        }

        private fun parseQuery(raw: String?) = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }
}
