// Stand-in for the app's backend (not to be had): the card a user orders and the states it goes
// through (kept on Bank.User's kyc_state/card_state), the delivery address with the country's cities
// and areas, the identity check (a KYC session whose ID images are PUT to its upload URLs here),
// and the branches where a card is picked up. StandInServer routes the calls here.
package standin.server

import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class Cards(private val bank: Bank) {

    class Area(val id: Int, val name: String)
    class City(val id: Int, val name: String, val areas: List<Area>)
    class Address(val country: String, val city: City, val area: Area, val fullAddress: String, val buildingNumber: String) {
        var invalid = false
    }

    /** An identity check: the app PUTs the ID's two sides to the upload URLs, then orders with the session's id. */
    class KycSession(val id: String, val user: Bank.User) {
        val uploads = mutableMapOf<String, ByteArray>()
    }

    class PickupLocation(val title: String, val address: String, val city: City, val area: Area, val latitude: Double, val longitude: Double)

    val countries = mapOf(
        "EG" to listOf(
            City(1, "Cairo", listOf(Area(11, "Maadi"), Area(12, "Zamalek"), Area(13, "Heliopolis"))),
            City(2, "Giza", listOf(Area(21, "Dokki"), Area(22, "Mohandessin"))),
            City(3, "Alexandria", listOf(Area(31, "Smouha"), Area(32, "Sidi Gaber"))),
        )
    )
    private val egypt = countries.getValue("EG")
    val pickupLocations = listOf(
        PickupLocation("Maadi branch", "12 Road 9, Maadi", egypt[0], egypt[0].areas[0], 29.960, 31.257),
        PickupLocation("Zamalek branch", "5 26th of July St, Zamalek", egypt[0], egypt[0].areas[1], 30.061, 31.219),
        PickupLocation("Dokki branch", "20 Tahrir St, Dokki", egypt[1], egypt[1].areas[0], 30.038, 31.211),
        PickupLocation("Smouha branch", "3 Victor Emmanuel Sq, Smouha", egypt[2], egypt[2].areas[0], 31.215, 29.946),
    )

    val addresses = mutableMapOf<String, Address>()
    val holderNames = mutableMapOf<String, String>()
    val kycSessions = mutableMapOf<String, KycSession>()
    /** The ID data each user's last order sent. */
    val kycData = mutableMapOf<String, JsonObject>()

    fun card(u: Bank.User) = buildJsonObject {
        // The card in hand (CardActivation.kt): none until the plastic is handed over.
        val c = u.card
        if (c.lastFour.isEmpty()) put("card", JsonNull) else {
            putJsonObject("card") {
                put("id", c.id)
                put("last_four", c.lastFour)
                put("expiry_year", c.expiry.year)
                put("expiry_month", c.expiry.monthValue)
                put("state", if (u.cardState == "ACTIVATED") "ACTIVE" else "INACTIVE")
                putJsonObject("controls") { c.controls.forEach { (k, v) -> put(k, if (k == "locked") u.cardLocked else v) } }
            }
        }
        put("card_holder", cardHolder(u))
    }

    private fun cardHolder(u: Bank.User) = buildJsonObject {
        putJsonObject("onboarding_state") {
            put("kyc_state", u.kycState)
            put("card_state", u.cardState)
            put("account_state", u.accountState)
            put("account_limits", u.accountLimits)
        }
        put("billing_address", addresses[u.id]?.let { address(it) } ?: JsonNull)
    }

    fun address(a: Address) = buildJsonObject {
        put("country", a.country)
        putJsonObject("city") { put("id", a.city.id); put("name", a.city.name); put("hidden", false) }
        putJsonObject("area") { put("id", a.area.id); put("name", a.area.name); put("hidden", false) }
        put("building_number", a.buildingNumber)
        put("full_address", a.fullAddress)
        put("invalid", a.invalid)
    }

    fun citiesAndAreas(code: String) = buildJsonObject {
        val cities = countries[code.uppercase()] ?: throw StandInServer.Fail(404, "We don't deliver cards to $code")
        putJsonArray("cities") {
            cities.forEach { c ->
                addJsonObject {
                    put("id", c.id); put("name", c.name)
                    putJsonArray("areas") { c.areas.forEach { a -> addJsonObject { put("id", a.id); put("name", a.name) } } }
                }
            }
        }
    }

    /**
     * The delivery address (also the profile's, [Profile]); confirming it is what a pending order
     * confirmation waits for. The route answers with the profile.
     */
    fun updateAddress(u: Bank.User, body: JsonObject) {
        val a = body["address"]?.jsonObject ?: throw StandInServer.Fail(400, "address is missing")
        fun field(key: String) = a[key]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() } ?: throw StandInServer.Fail(400, "Please enter the $key", key)
        val country = field("country")
        val city = countries[country]?.find { it.id == a["city"]?.jsonObject?.get("id")?.jsonPrimitive?.int } ?: throw StandInServer.Fail(400, "Please choose a city", "city")
        val area = city.areas.find { it.id == a["area"]?.jsonObject?.get("id")?.jsonPrimitive?.int } ?: throw StandInServer.Fail(400, "Please choose an area in ${city.name}", "area")
        addresses[u.id] = Address(country, city, area, field("full_address"), field("building_number"))
        if (u.cardState == "PENDING_ORDER_CONFIRMATION") u.cardState = "READY_FOR_PICKUP"
    }

    /** The name printed on the card, kept in the profile ([Profile]); the route answers with the profile. */
    fun setHolderName(u: Bank.User, name: String) {
        if (name.trim().split(Regex("\\s+")).size < 2) throw StandInServer.Fail(400, "Please enter your first and last name", "card_holder_name")
        holderNames[u.id] = name.trim().uppercase()
    }

    fun createKycSession(u: Bank.User, baseUrl: String) = KycSession(UUID.randomUUID().toString(), u).let { s ->
        kycSessions[s.id] = s
        buildJsonObject {
            put("id", s.id)
            put("front_side_upload_url", "${baseUrl}kyc/uploads/${s.id}/front")
            put("back_side_upload_url", "${baseUrl}kyc/uploads/${s.id}/back")
            put("public_key", token())
            put("client_key", token())
        }
    }

    /** The upload target: the image body of a PUT to a session's URL. */
    fun upload(sessionId: String, side: String, bytes: ByteArray): JsonElement {
        val s = kycSessions[sessionId] ?: throw StandInServer.Fail(404, "No such upload")
        if (bytes.isEmpty()) throw StandInServer.Fail(400, "The document is empty")
        s.uploads[side] = bytes
        return buildJsonObject {}
    }

    /** Orders the card: needs an address, a holder name and a session with both sides uploaded; the ID then waits for review. */
    fun order(u: Bank.User, body: JsonObject): JsonElement {
        val data = body["kyc_data"]?.jsonObject ?: throw StandInServer.Fail(400, "kyc_data is missing")
        val session = kycSessions[data["session_id"]?.jsonPrimitive?.contentOrNull]?.takeIf { it.user === u } ?: throw StandInServer.Fail(400, "Your identity check has expired, please start again")
        if (session.uploads.keys != setOf("front", "back")) throw StandInServer.Fail(400, "Please upload both sides of your ID")
        if (addresses[u.id] == null) throw StandInServer.Fail(400, "Please add your address first")
        if (u.kycState == "PENDING_REVIEW" || u.kycState == "APPROVED") throw StandInServer.Fail(400, "Your card is already ordered")
        kycData[u.id] = data
        u.kycState = "PENDING_REVIEW"
        // The card tab shows the wait-list once the ID is sent (under review or approved).
        u.cardState = if (bank.settings.waitlist && u.e164 !in bank.invited) "WAITLISTED" else "PENDING_ORDER"
        return buildJsonObject { put("card_holder", cardHolder(u)) }
    }

    /**
     * The back office's review of the ID: approved, the card is made (unless its user is wait-listed) and waits at a branch (or, when
     * [confirmAddress], first for the user to confirm the order's address); rejected, the user
     * captures the ID again.
     */
    fun review(u: Bank.User, approved: Boolean, confirmAddress: Boolean = false) {
        check(u.kycState == "PENDING_REVIEW") { "No identity check waits for review" }
        if (!approved) { u.kycState = "REJECTED"; return }
        u.kycState = "APPROVED"
        // A wait-listed card is made once a golden ticket takes its user off the wait-list.
        if (u.cardState != "WAITLISTED") u.cardState = if (confirmAddress) "PENDING_ORDER_CONFIRMATION" else "READY_FOR_PICKUP"
    }

    /** The courier could not deliver to the address: the user must correct it. */
    fun flagAddress(u: Bank.User) {
        addresses.getValue(u.id).invalid = true
    }

    /** The user collected the card at a branch: it is theirs now and its letter carries the activation code. */
    fun pickedUp(u: Bank.User) {
        check(u.cardState == "READY_FOR_PICKUP") { "The card is not waiting at a branch" }
        CardActivation.issue(u)
    }

    fun pickups() = buildJsonObject {
        putJsonArray("pickup_locations") {
            pickupLocations.forEach { p ->
                addJsonObject {
                    put("title", p.title)
                    put("address", p.address)
                    putJsonArray("regions") { addJsonObject { put("city_id", p.city.id); put("area_id", p.area.id) } }
                    put("latitude", p.latitude)
                    put("longitude", p.longitude)
                    putJsonArray("working_hours") {
                        listOf("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY").forEach { d ->
                            addJsonObject { put("day", d); put("opening_time", "2020-01-01T09:00:00+02:00"); put("closing_time", "2020-01-01T17:00:00+02:00") }
                        }
                    }
                }
            }
        }
    }
}
