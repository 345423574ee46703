// Stand-in for the MoEngage in-app SDK's data store, which no registry serves. It keeps in memory
// what MoEngage's sync hands the device: the trigger campaigns, the delay between any two in-apps,
// and whether a sync has happened. There is no MoEngage server here: the campaigns are given to
// InAppController.syncMeta.
package ak

import android.content.Context
import com.moengage.core.SdkConfig
import wj.Campaign

class InAppDataStore(private val context: Context, private val sdkConfig: SdkConfig) {
    private val campaigns = LinkedHashMap<String, Campaign>()

    /** Seconds between two in-apps of different campaigns. */
    @Volatile var globalDelay: Long = 0
        private set

    @Volatile var lastSyncTime: Long = 0
        private set

    @Synchronized
    fun storeCampaigns(given: List<Campaign>, globalDelay: Long, syncTime: Long) {
        // A campaign already on the device keeps how often and when it was shown.
        val previous = HashMap(campaigns)
        campaigns.clear()
        for (campaign in given) {
            previous[campaign.meta.campaignId]?.state?.let {
                campaign.state.showCount = it.showCount
                campaign.state.lastShowTime = it.lastShowTime
            }
            campaigns[campaign.meta.campaignId] = campaign
        }
        this.globalDelay = globalDelay
        lastSyncTime = syncTime
    }

    @Synchronized fun campaignsFor(eventName: String): List<Campaign> =
        campaigns.values.filter { it.meta.triggerEvent == eventName }

    @Synchronized fun campaign(campaignId: String): Campaign? = campaigns[campaignId]

    @Synchronized fun triggerEvents(): Set<String> = campaigns.values.mapTo(LinkedHashSet()) { it.meta.triggerEvent }

    @Synchronized fun removeCampaign(campaignId: String) { campaigns.remove(campaignId) }
}
