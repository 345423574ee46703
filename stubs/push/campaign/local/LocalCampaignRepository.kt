// Stand-in for the MoEngage push-amplification module's local repository contract, which no
// registry serves: what the device knows that gates a campaign fetch, and when it last synced.
package push.campaign.local

import storage.SdkState

interface LocalCampaignRepository {
    fun sdkState(): SdkState

    fun campaignSettings(): CampaignSettings

    /** The user opted out of MoEngage's data tracking. */
    fun isOptedOut(): Boolean

    fun setLastSyncTime(time: Long)
}

/** Whether push amplification syncs, and whether the device is registered with MoEngage. */
interface CampaignSettings {
    fun isSyncEnabled(): Boolean

    fun isRegistered(): Boolean
}
