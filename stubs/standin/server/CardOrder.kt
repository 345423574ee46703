// Stand-in for the app's backend (not to be had): placing a card order. With the identity check's
// data it is the first order (Cards.order); without, it confirms or resubmits an order whose ID was
// already sent, at the delivery address the user now has (after the bank asked to confirm the
// order, or the courier could not deliver). StandInServer routes POST cards/order here.
package standin.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class CardOrder(private val cards: Cards) {

    fun order(u: Bank.User, body: JsonObject): JsonElement {
        if (body["kyc_data"] is JsonObject) return cards.order(u, body)
        if (u.kycState != "PENDING_REVIEW" && u.kycState != "APPROVED") throw StandInServer.Fail(400, "Please verify your identity first")
        val address = cards.addresses[u.id] ?: throw StandInServer.Fail(400, "Please add your address first")
        if (address.invalid) throw StandInServer.Fail(400, "Please correct your delivery address first", "address")
        if (u.cardState == "PENDING_ORDER_CONFIRMATION") u.cardState = "READY_FOR_PICKUP"
        return buildJsonObject { put("card_holder", cards.card(u).jsonObject.getValue("card_holder")) }
    }
}
