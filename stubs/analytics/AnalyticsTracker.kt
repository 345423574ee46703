// Stand-in for the MoEngage SDK's analytics tracker, which no registry serves: a campaign
// notification's click is tracked as MoEngage's NOTIFICATION_CLICKED_MOE event with the campaign id.
package analytics

import android.content.Context
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.Properties

class AnalyticsTracker private constructor() {

    fun trackCampaignClick(context: Context, campaignId: String) {
        MoEHelper.getInstance(context).trackEvent("NOTIFICATION_CLICKED_MOE", Properties().addAttribute("gcm_campaign_id", campaignId))
    }

    companion object {
        private val instance = AnalyticsTracker()

        @JvmStatic fun getInstance(context: Context): AnalyticsTracker = instance
    }
}
