// Stand-in for the MoEngage SDK's event Properties, which no registry serves: an ordered map of
// attribute name to value that MoEHelper.trackEvent records, and whether the event counts as a user
// interaction.
package com.moengage.core

import org.json.JSONArray
import org.json.JSONObject

class Properties {
    private val attributes = LinkedHashMap<String, Any>()

    fun addAttribute(name: String, value: Any): Properties = apply { attributes[name] = value }

    /** The event does not count as a user interaction (it does not extend the user's session). */
    var isNonInteractive: Boolean = false
        private set

    fun setNonInteractive(): Properties = apply { isNonInteractive = true }

    internal fun snapshot(): Map<String, Any> = LinkedHashMap(attributes)

    /** The attributes as the event's JSON; JSON values (kotlinx.serialization's) stay JSON. */
    internal fun toJson(): JSONObject = JSONObject().also { json ->
        attributes.forEach { (name, value) ->
            json.put(name, when (value) {
                is kotlinx.serialization.json.JsonObject -> JSONObject(value.toString())
                is kotlinx.serialization.json.JsonArray -> JSONArray(value.toString())
                else -> value
            })
        }
    }
}
