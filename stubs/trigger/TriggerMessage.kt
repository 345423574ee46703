// Stand-ins for the MoEngage real-time-trigger module's campaign models, which no registry serves:
// a trigger campaign as MoEngage's sync hands it over (its event and condition, display rules,
// timing and notification payload), the do-not-disturb window and the sync's answer.
package trigger

import org.json.JSONObject

class TriggerMessage(val campaignId: String, val status: String, val json: JSONObject) {
    var type: String? = null
    var triggerEvent: TriggerEvent? = null
    var rules: DisplayRules? = null
    var lastUpdated: Long = 0
    var expiry: Long = 0
    var payload: JSONObject? = null
}

class TriggerEvent(val name: String, val condition: JSONObject)

class DisplayRules(
    val maxTimes: Long,
    val showDelay: Long,
    val minDelayBetweenNotifications: Long,
    val shouldSupportOffline: Boolean,
    val maxSyncDelay: Long,
    val priority: Long,
    val shouldIgnoreDnd: Boolean,
)

/** Do-not-disturb from start to end (minutes of the day); -1 when unset. */
class DndWindow(val start: Long, val end: Long)

class SyncResponse(val minGlobalDelay: Long, val dndWindow: DndWindow, val campaigns: List<TriggerMessage>)
