// Stand-in for the app's backend (not to be had): the push registrations, the messaging token each
// user's device last submitted. StandInServer routes the calls here.
package standin.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class Push(private val bank: Bank) {

    /** The messaging token each user's device last submitted, by user id. */
    val tokens = mutableMapOf<String, String>()

    fun notificationPreferences(u: Bank.User, token: String): JsonElement {
        if (token.isBlank()) throw StandInServer.Fail(400, "fcm_token is empty")
        tokens[u.id] = token
        return JsonObject(emptyMap())
    }
}
