// Stand-in for the MoEngage in-app SDK's campaign selector, which no registry serves: of the
// campaigns an event triggered, the one to show under their delivery rules.
package app.inapp

import wj.Campaign
import zj.InAppGlobalState

class CampaignSelector {

    /**
     * The highest-priority campaign that may be shown now: limited to contexts the app is in (if
     * any), past the delay across campaigns (unless it ignores it), under its own show limit, and
     * past its own delay since it was last shown. Null when none may.
     */
    fun select(campaigns: List<Campaign>, state: InAppGlobalState, appContext: Set<String>): Campaign? {
        val now = state.currentDeviceTime
        return campaigns.sortedByDescending { it.meta.deliveryControl.priority }.firstOrNull { campaign ->
            val meta = campaign.meta
            val delivery = meta.deliveryControl
            (meta.contexts.isEmpty() || meta.contexts.any { it in appContext }) &&
                (delivery.ignoreGlobalDelay || state.lastShowTime + state.globalDelay * 1000 <= now) &&
                (delivery.maxCount == 0L || campaign.state.showCount < delivery.maxCount) &&
                (campaign.state.lastShowTime == 0L || campaign.state.lastShowTime + delivery.minimumDelay * 1000 <= now)
        }
    }
}
