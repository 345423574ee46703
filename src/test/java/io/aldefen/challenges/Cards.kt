package io.aldefen.challenges

import android.app.Application
import app.card.CardAvailability
import app.card.CardIntent
import io.aldefen.cards.presentation.CardsViewModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import standin.server.Bank
import standin.server.StandInServer

/** What the card tab's view model, as the composition root makes it, makes of the server's answer on its first load. */
fun Application.cardTabState(): CardAvailability? {
    val vm = singleton<CardsViewModel>("cardsViewModel")
    runBlocking { vm.handleIntent(flowOf(CardIntent.ResetIntent)) }
    return vm.stateFlow.value.renderCardViewState.payload
}

/** The identity check as the app's capture screens send it for [user]: a session, both sides of the ID uploaded, then the card ordered. */
fun StandInServer.orderCard(user: Bank.User) {
    val session = cards.createKycSession(user, url).jsonObject["id"]!!.jsonPrimitive.content
    cards.upload(session, "front", byteArrayOf(1, 2, 3))
    cards.upload(session, "back", byteArrayOf(4, 5, 6))
    cards.order(user, buildJsonObject { putJsonObject("kyc_data") { put("session_id", session) } })
}

/** [user]'s delivery address (12 Road 9, Maadi, Cairo) as the app's address screen sends it. */
fun StandInServer.deliverTo(user: Bank.User) = cards.updateAddress(user, buildJsonObject {
    putJsonObject("address") {
        put("country", "EG"); putJsonObject("city") { put("id", 1) }; putJsonObject("area") { put("id", 11) }
        put("full_address", "12 Road 9"); put("building_number", "12")
    }
})
