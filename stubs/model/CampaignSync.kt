// Stand-ins for the MoEngage real-time-trigger module's request and result models, which no
// registry serves: a campaign sync (the campaigns the device holds and when it last synced) and a
// user-in-segment check, with their results.
package model

import app.api.base.BaseRequest
import org.json.JSONObject
import trigger.SyncResponse

class SyncRequest(base: BaseRequest, val campaignIds: List<String>, val lastSyncTime: Long) : BaseRequest(base)

class UisRequest(base: BaseRequest, val campaignId: String, val attributes: JSONObject) : BaseRequest(base)

class SyncResult(val isSuccess: Boolean, val syncResponse: SyncResponse? = null)

class UisResult(val isSuccess: Boolean, val data: UisData? = null)

class UisData(val isUserInSegment: Boolean, val shouldShowNotification: Boolean, val payload: JSONObject)
