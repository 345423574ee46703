// Stand-in for the MoEngage push-amplification module's remote repository contract, which no
// registry serves: fetching the device's pending push campaigns from MoEngage's servers.
package push.campaign.remote

import push.campaign.model.CampaignRequest
import push.campaign.model.CampaignResult

interface RemoteCampaignRepository {
    fun fetchCampaigns(request: CampaignRequest): CampaignResult
}
