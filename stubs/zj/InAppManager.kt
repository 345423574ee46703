// Stand-in for the MoEngage in-app SDK's module manager, which no registry serves. It answers the
// in-app trigger from what the device holds: the campaigns given to it (InAppDataStore), when the
// last in-app was shown (InAppStateHolder) and which campaigns are live (InAppCampaignEvaluator).
// A payload is built from the campaign's content on the device; nothing is fetched.
package zj

import ak.InAppDataStore
import bk.InAppStateHolder
import wj.Campaign
import xj.CampaignPayload
import xj.PayloadRequest

class InAppManager(
    private val dataStore: InAppDataStore,
    private val stateHolder: InAppStateHolder,
    private val evaluator: InAppCampaignEvaluator,
) {
    /** The module runs once MoEngage has been initialised with an app id. */
    fun isModuleEnabled(): Boolean = com.moengage.core.SdkConfig.getConfig().appId.isNotBlank()

    fun getConfig(): InAppConfig = InAppConfig(dataStore.triggerEvents())

    /** The live campaigns the event triggers. */
    fun getCampaigns(eventName: String): List<Campaign> {
        val now = System.currentTimeMillis()
        return dataStore.campaignsFor(eventName).filter { evaluator.isLive(it, now) }
    }

    fun getSdkState(): InAppGlobalState =
        InAppGlobalState(dataStore.globalDelay, stateHolder.lastShowTime, System.currentTimeMillis())

    fun getRepository(): InAppDataStore = dataStore

    /**
     * The selected campaign's payload, or null when the campaign is no longer on the device. A
     * campaign that does not persist is taken off the device once its payload is handed out.
     */
    fun buildPayload(request: PayloadRequest, persistence: Boolean): CampaignPayload? {
        val campaign = request.repository.campaign(request.campaignId) ?: return null
        val meta = campaign.meta
        if (!persistence) request.repository.removeCampaign(meta.campaignId)
        return CampaignPayload(
            meta.campaignId, meta.campaignName, meta.templateType, campaign.content,
            meta.dismissInterval, meta.isCancellable, request.campaignEventData,
        )
    }

    /** Counts a showing of the campaign, for its own limits and the delay across campaigns. */
    fun markShown(campaignId: String, time: Long) {
        dataStore.campaign(campaignId)?.state?.let {
            it.showCount++
            it.lastShowTime = time
        }
        stateHolder.lastShowTime = time
    }
}

/** The in-app config the sync gave: the events that trigger a campaign. */
class InAppConfig(private val triggerEvents: Set<String>) {
    fun getTriggerEvents(): Set<String> = triggerEvents
}

/** Seconds between any two in-apps, when the last was shown and now (millis). */
data class InAppGlobalState(val globalDelay: Long, val lastShowTime: Long, val currentDeviceTime: Long)
