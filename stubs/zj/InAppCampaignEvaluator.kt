// Stand-in for the MoEngage in-app SDK's campaign evaluator, which no registry serves: whether a
// campaign on the device is live.
package zj

import wj.Campaign

class InAppCampaignEvaluator {
    /** Active and not yet expired. */
    fun isLive(campaign: Campaign, now: Long): Boolean = campaign.status == "active" && now < campaign.meta.expiryTime
}
