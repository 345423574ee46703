/*
 * Joins local and remote campaign stores by delegation, so callers reach both through one object.
 * fetchCampaignsIfAllowed first checks the local SDK state, the settings and the opt-out flag. It
 * then calls the remote fetch and records the sync time only when that fetch succeeds.
 */
package push.campaign

import core.utils.TimeUtils
import logging.Logger
import push.campaign.local.LocalCampaignRepository
import push.campaign.model.CampaignRequest
import push.campaign.model.CampaignResult
import push.campaign.remote.RemoteCampaignRepository

class CampaignRepository(
    private val localRepository: LocalCampaignRepository,
    private val remoteRepository: RemoteCampaignRepository,
    private val config: com.moengage.core.SdkConfig
) : LocalCampaignRepository by localRepository,
    RemoteCampaignRepository by remoteRepository {

    private val tag = "PushAmp_3.1.00_PushAmpRepository"

    /**
     * Any Exception, whether from the checks or the remote call, is logged and turned into
     * CampaignResult(false). The last sync time is left untouched in that case.
     */
    fun fetchCampaignsIfAllowed(request: CampaignRequest): CampaignResult {
        try {
            if (!canFetchCampaigns()) {
                return CampaignResult(false)
            }

            val result = remoteRepository.fetchCampaigns(request)
            if (result.success) {
                localRepository.setLastSyncTime(TimeUtils.currentTime())
            }
            return result
        } catch (ex: Exception) {
            Logger.error("$tag fetchCampaigns() : ", ex)
        }
        return CampaignResult(false)
    }

    /**
     * Returns true only when the SDK is enabled, sync is enabled, the device is registered and the
     * user has not opted out. Each check reads local state again on every call.
     */
    fun canFetchCampaigns(): Boolean {
        if (!localRepository.sdkState().isEnabled ||
            !localRepository.campaignSettings().isSyncEnabled()
        ) {
            return false
        }

        if (!localRepository.campaignSettings().isRegistered() || localRepository.isOptedOut())
            return false

        return true
    }
}
