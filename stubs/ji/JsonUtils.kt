// Stand-in for the MoEngage SDK's JSON helpers, which no registry serves.
package ji

import org.json.JSONObject

object JsonUtils {
    /** A deep copy, so a campaign's evaluation cannot change the event's own attributes. */
    fun copyJson(json: JSONObject): JSONObject = JSONObject(json.toString())
}
