// Stand-in for the MoEngage SDK's trigger event model, which no registry serves: an event tracked by
// the app, by name and attributes, as the in-app module sees it.
package si

import org.json.JSONObject

data class TriggerEvent(val name: String, val attributes: JSONObject)
