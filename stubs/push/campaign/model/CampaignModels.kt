// Stand-ins for the MoEngage push-amplification module's fetch request and result, which no
// registry serves: the fetch asks for the campaigns since the last sync; the result carries the
// campaigns' push payloads.
package push.campaign.model

import app.api.base.BaseRequest
import org.json.JSONObject

class CampaignRequest(base: BaseRequest, val lastSyncTime: Long) : BaseRequest(base)

class CampaignResult(val success: Boolean, val campaigns: List<JSONObject> = emptyList())
