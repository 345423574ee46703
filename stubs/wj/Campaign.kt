// Stand-ins for the MoEngage in-app SDK's campaign models, which no registry serves. A campaign is
// what MoEngage's sync would hand the device: its meta (trigger event and filter, template type,
// delivery rules, expiry, contexts) and its content; `state` is what the device has done with it.
package wj

import org.json.JSONObject

class Campaign(
    val meta: CampaignMeta,
    /** The campaign's content: for a self-handled campaign, the payload the app renders itself. */
    val content: String,
    /** "active" or "paused"; a paused campaign stays on the device but is not shown. */
    val status: String = "active",
) {
    val state = CampaignState()

    override fun toString(): String = "Campaign(${meta.campaignId}, ${meta.campaignName}, ${meta.templateType})"
}

class CampaignMeta(
    val campaignId: String,
    val campaignName: String,
    /** "SELF_HANDLED", "POP_UP", "FULL_SCREEN", ... */
    val templateType: String,
    /** The event that triggers the campaign. */
    val triggerEvent: String,
    /** The condition on the event's attributes; a trigger campaign without one is never shown. */
    val filter: CampaignFilter?,
    val deliveryControl: DeliveryControl,
    /** Epoch millis after which the campaign is not shown. */
    val expiryTime: Long,
    /** App contexts the campaign is limited to; empty for anywhere. */
    val contexts: Set<String> = emptySet(),
    /** Seconds after which a shown campaign is dismissed; 0 for never. */
    val dismissInterval: Long = 0,
    val isCancellable: Boolean = true,
)

class CampaignFilter(val condition: FilterCondition)

/** The condition in the MoEngage evaluator's JSON form (`filter_operator`, `filters`). */
class FilterCondition(val expression: JSONObject?)

class DeliveryControl(
    /** Higher first. */
    val priority: Long,
    /** How many times the campaign may be shown; 0 for no limit. */
    val maxCount: Long,
    /** Seconds between two showings of this campaign. */
    val minimumDelay: Long,
    /** Shown regardless of the delay across campaigns. */
    val ignoreGlobalDelay: Boolean,
    /** Stays on the device after it is shown (otherwise it is shown once per sync). */
    val persistence: Boolean,
)

class CampaignState {
    @Volatile var showCount: Long = 0
    @Volatile var lastShowTime: Long = 0
}
